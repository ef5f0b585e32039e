// Stand-in for the Titans bridge result the app's adapter answers with.
package com.dianping.bridge;

public class BridgeResult {
    public int errorCode;
    public String message;
}
