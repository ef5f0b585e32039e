/*
 * Shows one POI comment's web page in a WebView and offers a share action for it. DsAdaComment
 * starts it with a bundle holding a title, an app-login URL built by composeUrl, and the
 * serialized Comment. onCreate loads that URL, and onStart puts the title on the action bar. The
 * share menu item turns the comment into a ShareToFriendVo and opens a DiaShareToFriends dialog,
 * which then receives activity results through onActivityResult.
 */
package tw.com.zaltalin.ipeenapp.view.poi.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinWebViewClient;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.common.DiaShareToFriends;
import tw.com.zaltalin.ipeenapp.vo.ShareToFriendVo;
import tw.com.zaltalin.ipeenapp.vo.poi.Comment;

/**
 * POI Comment WEB detail view
 */
public class CommentWebActivity extends BaseActivity {
    private String mTitle;
    private String mUrl;
    private DiaShareToFriends shareDialog;
    private Comment mComment;
    /**
     * PREFIX, MIDDLE and SUFFIX are joined around the two encoded values in composeUrl.
     */
    private static final String PREFIX = "https://www.reviews.example/touch/__appLogin.php?token=";
    private static final String MIDDLE = "&next=";
    private static final String SUFFIX = "?in_app=1";

    /**
     * @param token login token
     * @param next  page to open after logging in with the token
     * @return the app login url
     */
    public static String composeUrl(String token, String next) {
        // Both values are URL-encoded, so "a b" becomes "a+b" and "x/y" becomes "x%2Fy", giving
        // PREFIX + "a+b" + "&next=" + "x%2Fy" + SUFFIX.
        return PREFIX + encodeParam(token) + MIDDLE + encodeParam(next) + SUFFIX;
    }

    private static String encodeParam(String value) {
        try {
            // A null value becomes the text "null" through String.valueOf before encoding.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this unchecked wrapper only
            // satisfies the checked signature.
            throw new IllegalStateException(e);
        }
    }

    /**
     * share the POI comment
     */
    private void doShareToFriend(Comment mComment) {
        ShareToFriendVo vo = null;
        if (mComment != null) {
            // The same formatted text, carrying the comment URL, is used for SMS, LINE, email and
            // WeChat.
            String comment = CommentWebActivity.this
                    .getResources().getString(R.string.share_comment_content, mComment.getUrl());
            vo = new ShareToFriendVo();
            vo.setSmsContent(comment);
            vo.setLineContent(comment);
            vo.setEmailContent(comment);
            vo.setShareLink(mComment.getUrl());
            vo.setSharePhoto(mComment.getPhoto());
            vo.setWechatContent(comment);
        }
        // A new dialog replaces the field only when a comment was given; otherwise any dialog
        // built earlier is shown again.
        if (vo != null) {
            String[] options = getResources().getStringArray(R.array.sharePOIShopArray);
            shareDialog = new DiaShareToFriends(this, vo, options);
        }
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Once a share dialog exists, every result goes to it instead of to the superclass.
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_poi_comment_web);
        Bundle bundle = getIntent().getExtras();
        mTitle = bundle.getString("title");
        mUrl = bundle.getString("url");
        // The keys title, url and comment match those ViewDetailOnClick puts in the bundle.
        mComment = (Comment) bundle.getSerializable("comment");
        WebView webview = (WebView) findViewById(R.id.wv_comment);
        // JavaScript is on and page navigation is handed to ZaltalinWebViewClient, given this
        // activity.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new ZaltalinWebViewClient(this));
        webview.loadUrl(mUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        MenuItem item = menu.findItem(R.id.action_share);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_share:
                // The share item is always reported as handled, even when no comment was passed
                // in.
                if (mComment != null) {
                    doShareToFriend(mComment);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportActionBar().setTitle(mTitle);
    }
}
