// Stand-in for the Titans bridge arguments of one call; the page's JSON is read into it.
package com.dianping.bridge.args;

public class PlayVoiceArgs {
}
