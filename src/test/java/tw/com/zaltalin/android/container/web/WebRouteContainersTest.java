package tw.com.zaltalin.android.container.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.custom.navigation.AppStartKt;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.stub.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WebRouteContainersTest {

    @Test
    public void webRouteOpensPageAndBridgeAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; baseUrl below carries whatever port was chosen.
        ApiServer server = ApiServer.start(0);
        server.pointApp(app);
        ApiServer.handle("/web/page.html", req -> new ApiServer.Raw(200, "text/html",
                "<html><body>page</body></html>".getBytes(StandardCharsets.UTF_8)));
        // The path is appended straight after baseUrl with no slash of its own, so this address
        // relies on baseUrl ending in one.
        String page = server.baseUrl() + "web/page.html";
        // Uri.encode keeps the page's own ':', '/' and '?' inside the url parameter instead of
        // splitting the deep link; setPackage limits resolution to this app.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("zaltalin://www.zaltalin.com/web?url=" + Uri.encode(page))).setPackage(app.getPackageName());
        // If nothing matches, resolveActivity returns null and this line throws before the
        // assertion can report.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(WebActivity.class.getName(), name);

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Idling runs the load work the activity posted, so getLastLoadedUrl sees the page.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.web_webview);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // startsWith still passes when the container adds to the end of the page address.
        assertTrue(loaded, loaded.startsWith(page));

        call(webView, "setStorage", "{\"key\":\"city\",\"value\":\"Taipei\"}", "1");
        // Id 2 must answer with the value that call 1 stored under the same key.
        call(webView, "getStorage", "{\"key\":\"city\"}", "2");
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("KNB.callback(\"2\",{\"value\":\"Taipei\",\"status\":\"success\"})"));

        // The app's bridge adapter, which the application hands the web container at its start,
        // answers for the user of this install.
        AppStartKt.initAppState(app);
        // Asked only after initAppState, whose adapter supplies the unionId this answer is
        // compared against.
        call(webView, "getUserInfo", "{}", "3");
        answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("KNB.callback(\"3\",") && answer.contains("\"unionId\":\"" + AppInfo.INSTANCE.getUnionId() + "\""));

        // A page's request through the shark bridge is answered with the response.
        call(webView, "shark", "{\"url\":\"" + page + "\"}", "6");
        // The shark answer arrives asynchronously, so the test waits for callback 6 before reading
        // the script.
        ServedPages.waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript().contains("KNB.callback(\"6\","));
        answer = shadowOf(webView).getLastEvaluatedJavascript();
        // The JSON escapes '/' as '\/', which the Java literal "<\\/body>" matches.
        assertTrue(answer, answer.contains("\"responseText\":\"<html><body>page<\\/body><\\/html>\"") && answer.contains("\"status\":200"));

        // A jump that waits for the target's result keeps the page, and the result reaches it.
        call(webView, "jumpToScheme", "{\"url\":\"zaltalin://www.zaltalin.com/poi/detail?poiid=1\"}", "4");
        assertFalse(activity.isFinishing());
        Intent jump = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK is -1, which is why the getResult answer is expected to report resultCode -1
        // together with the extra.
        shadowOf(activity).receiveResult(jump, Activity.RESULT_OK, new Intent().putExtra("collected", true));
        call(webView, "getResult", "{}", "5");
        answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"resultCode\":-1") && answer.contains("\"collected\":true"));
        // Reached only when every assertion above passes.
        server.stop();
    }

    private static void call(WebView webView, String method, String args, String callbackId) {
        String url = "js://_?method=" + method + "&args=" + Uri.encode(args) + "&callbackId=" + callbackId;
        // The call is presented as a navigation the page made, which is the path the bridge reads
        // calls from.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
