// Stand-in for the Titans bridge user info the app's adapter answers with.
package com.dianping.bridge;

public class UserInfoResult extends BridgeResult {
    public String userId;
    public String token;
    public String unionId;
}
