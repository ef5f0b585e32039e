// Stand-in for the WeChat SDK media message.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    /**
     * Holds only web page objects, whereas the SDK's field takes any IMediaObject.
     */
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject object) {
        mediaObject = object;
    }

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
