// Stand-in for the device-info library's collected data, which an InfoProvider returns.
package com.dianping.data.model;

public class InfoData {
}
