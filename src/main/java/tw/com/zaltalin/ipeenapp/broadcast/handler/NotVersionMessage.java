/*
 * Handles the version-update push message: tapping it opens the app's own page in the store
 * through a market URI built from the running package name.
 */
package tw.com.zaltalin.ipeenapp.broadcast.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 版本更新推播, 點選後開啟商店的 App 頁面
 */
public class NotVersionMessage extends AbstractMsgNotice {

    public NotVersionMessage(int type) {
        super(type);
    }

    @Override
    public Intent barMsgHandler(Context context, String data) {
        // The data argument is not used, so every message of this kind leads to the same store
        // page.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }
}
