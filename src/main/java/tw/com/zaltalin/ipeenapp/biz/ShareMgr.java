/*
 * Offers static entry points that each hand a link or message to another app or service. Facebook
 * goes through a session whose open callback shows the feed dialog, and WeChat goes through its
 * SDK request. Email, LINE and SMS go through send or view intents, and links can also be copied
 * to the clipboard. No state is kept between calls; the Facebook path relies on the SDK's active
 * session, and the rest act at once on the given context.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;

import com.facebook.Session;
import com.facebook.Session.OpenRequest;
import com.facebook.SessionState;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

/**
 * this class is used to manage the operation associated with sharing via Facebook, WeChat, LINE, email, SMS and the clipboard
 */
public class ShareMgr {
    /**
     * The context must be a BaseActivity, since it is cast and then used to build the session and
     * the open request; any other context type throws ClassCastException.
     */
    public static void publishToFb(Context context, String strLink, String strPicture) {

        BaseActivity opener = (BaseActivity) context;

        Session session = Session.getActiveSession();

        // A session stuck in OPENING is closed so that the check below replaces it with a new
        // session instead of leaving the earlier request pending.
        if (session != null && session.getState() == SessionState.OPENING)
            session.close();

        if (session == null || session.isClosed()) {
            session = new Session.Builder(opener).setApplicationId("YOUR_FACEBOOK_APP_ID")
                    .build();
            Session.setActiveSession(session);
        }

        // Only a newly built session passes this check; an already open session gets no callback
        // and no dialog, because the feed dialog is shown only from SessionStatusCallback once
        // opening succeeds.
        if (!session.isOpened() && !session.isClosed()) {
            SessionStatusCallback statusCallback = new SessionStatusCallback(strLink, strPicture, opener);
            OpenRequest openRequest = new OpenRequest(opener).setCallback(statusCallback);

            List<String> permissionList = new ArrayList<String>();
            permissionList.add("publish_actions");
            // Publish permission is requested so the feed dialog can post on the user's behalf.
            openRequest.setPermissions(permissionList);

            session.openForPublish(openRequest);
        }

    }

    /**
     * 開啟email選單
     *
     * @param strTitle Email主旨
     * @param strMsg   Email內文
     */
    public static void sendEmail(Context context, String strTitle, String strMsg) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);

        // Empty recipient arrays leave the To and CC fields blank for the user to fill in.
        String[] to = {};
        String[] cc = {};
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_CC, cc);
        // The message is parsed as HTML, so markup in strMsg becomes styled text in clients that
        // render it.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(strMsg));
        intent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");

        context.startActivity(Intent
                .createChooser(intent, "Choose Email Client"));
    }

    public static void sendLineMessage(Context context, String link) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        // Targets LINE's chat picker by explicit class, so startActivity throws
        // ActivityNotFoundException when that app is not installed.
        intent.setClassName("jp.naver.line.android",
                "jp.naver.line.android.activity.selectchat.SelectChatActivity");
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(intent);

    }

    public static void sendSms(Context context, String msg) {
        Uri smsUri = Uri.parse("tel:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
        intent.putExtra("sms_body", msg);
        intent.setType("vnd.android-dir/mms-sms");
        context.startActivity(intent);
    }

    /**
     * 分享連結
     *
     * @param url 要分享的連結
     */
    public static void shareLink(Context context, String url) {
        // Copies url as plain text to the clipboard, replacing its previous content; the label is
        // metadata, not shared content.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

        android.content.ClipData clip = android.content.ClipData
                .newPlainText("text label", url);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 分享到微信
     *
     * @param context   context of application
     * @param title     要傳送的bonus標題 or 即將加入的店家 名稱
     * @param url       要傳送的bonus url or 即將加入的店家的連接
     * @param thumbnail 要傳送的bonus 的圖片 (縮圖 or 店家圖片 )
     * @param isTimeline 是否發送到朋友圈 (否則發送到聊天)
     */

    public static void shareToWeChat(Context context, String title, String url, Bitmap thumbnail, boolean isTimeline) {
        String appid = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid, true);
        api.registerApp(appid);

        // When WeChat is not installed nothing is sent and no error is reported to the caller.
        if (api.isWXAppInstalled()) {
            String link = url;

            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = link;
            final WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            if (thumbnail != null) {
                msg.setThumbImage(thumbnail);
            }

            // Timeline posts show the caller's title as the title with the app name as
            // description; chat messages swap the two, putting the app name in the title and the
            // caller's title in the description.
            if (isTimeline) {
                msg.description = context.getResources().getString(R.string.app_share_name);
                msg.title = title;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                msg.title = context.getResources().getString(R.string.app_share_name);
                msg.description = title;
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }

            // The current time in milliseconds tags the request as its transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;

            api.sendReq(req);

        }
    }
}
