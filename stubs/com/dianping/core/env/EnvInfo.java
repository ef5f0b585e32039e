// Stand-in for the host app's environment description that MRN's EngineFactory hands out; the factory
// gives none, so nothing is read from it.
package com.dianping.core.env;

public class EnvInfo {
}
