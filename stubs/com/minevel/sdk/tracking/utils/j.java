// Stand-in for the Minevel tracking SDK's deep link record, which Deeplink copies: the link and its time.
package com.minevel.sdk.tracking.utils;

public class j {
    public String a;
    public Long b;
}
