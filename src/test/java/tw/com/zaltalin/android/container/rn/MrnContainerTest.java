/*
 * Boots the app's React Native container on a route to MrnActivity and calls its native modules
 * through the engine, against a stub server started for each test. Setup resolves the route,
 * builds the activity and keeps its engine, and teardown takes the activity through pause, stop
 * and destroy before stopping the server. call wraps a module call: withPromise appends a Promise
 * proxy that stores what it receives and releases a latch, and await idles the main looper until
 * the latch opens. One test covers the account, debug, admins, share and view-shot modules. The
 * other sends a GET and a JSON POST through the network module.
 */
package tw.com.zaltalin.android.container.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.meituan.android.mrn.engine.MRNInstance;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import tw.com.zaltalin.android.business.home.local.AdminListLocalRepo;
import tw.com.zaltalin.android.custom.navigation.AppStartKt;
import tw.com.zaltalin.android.custom.share.IpShareActivity;
import tw.com.zaltalin.stub.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MrnContainerTest {
    private ApiServer server;
    private MRNInstance engine;
    private MrnActivity activity;
    private ActivityController<MrnActivity> page;

    @Before
    public void openRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = ApiServer.start(0);
        server.pointApp(app);
        AppStartKt.initAppState(app);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "zaltalin://www.zaltalin.com/mrn?mrn_biz=zaltalin&mrn_entry=userprofile&mrn_component=FollowerList"))
                .setPackage(app.getPackageName());
        // The route must resolve to MrnActivity before the activity is built from it, and
        // setPackage limits the lookup to the app's own package.
        assertEquals(MrnActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup() takes the activity through create, start and resume, so the engine can be read
        // right after.
        page = Robolectric.buildActivity(MrnActivity.class, intent).setup();
        activity = page.get();
        engine = activity.getEngine();
    }

    @After
    public void stopServer() {
        page.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void modulesOfTheAppPackageAnswer() throws Exception {
        engine.callModule("Account", "setUserIdAndToken", "success", "7", "token-7", "");
        assertEquals("token-7", call("Account", "getToken"));
        assertEquals("7", call("Account", "getUserId"));
        // Order matters here: isLogin is true before logout and false after it.
        assertEquals(true, call("Account", "isLogin"));
        assertEquals(true, call("Account", "logout"));
        assertEquals(false, call("Account", "isLogin"));
        assertEquals(false, call("DebugPanel", "isBeta"));
        Object[] admins = new Object[1];
        // The first callback is the error path and prefixes "error ". The second is the success
        // path, and whichever one runs writes admins[0].
        engine.callModule("AdminsProvider", "getAdmins", (com.facebook.react.bridge.Callback) args -> admins[0] = "error " + args[0],
                (com.facebook.react.bridge.Callback) args -> admins[0] = args[0]);
        String stored = AdminListLocalRepo.Companion.getInstance().loadJson();
        // With no stored admin list the module must fail with "Admins Null". Otherwise it must
        // hand back the stored JSON as it is.
        assertEquals(stored.isEmpty() ? "error Admins Null" : stored, admins[0]);
        CountDownLatch shared = new CountDownLatch(1);
        Object[] status = new Object[1];
        engine.callModule("Share", "shareFlavor", withPromise(status, shared, JavaOnlyArray.of("SHARE_FLAVOR_LINE"),
                JavaOnlyMap.of("SHARE_CONTENT_LINK", "https://www.zaltalin.com/shop/1")));
        // Idling runs the share work queued on the main looper, so the share activity has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(IpShareActivity.class.getName(), share.getComponent().getClassName());
        // Answering the share activity with RESULT_OK and SHARE_RESULT "success" must resolve the
        // pending promise with "success".
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("SHARE_RESULT", "success"));
        assertEquals("success", await(shared, status));
        assertNotNull(engine.getModule("RNViewShot"));
    }

    @Test
    public void requestModuleGoesThroughTheAppsNetworkToTheServer() throws Exception {
        JavaOnlyMap params = JavaOnlyMap.of("countryAreaId", 0);
        Object answer = call("MRNNetwork", "request", JavaOnlyMap.of("baseURL", "https://capi.zaltalin.com.tw/",
                "url", "index/gis/listcity", "method", "GET", "params", params));
        // The failure message shows the answer, for example "rejected [...]" when the promise was
        // rejected.
        assertTrue(String.valueOf(answer), answer instanceof ReadableMap);
        ReadableMap response = (ReadableMap) answer;
        assertEquals(200, response.getInt("status"));
        String cities = response.getMap("data").toString();
        assertTrue(cities, cities.contains("allCities"));
        engine.callModule("Account", "setUserIdAndToken", "success", "1", server.data.tokenFor(1), "");
        Object echoed = call("MRNNetwork", "request", JavaOnlyMap.of("baseURL", "https://capi.zaltalin.com.tw/",
                "url", "poi/create", "method", "POST_JSON", "data", JavaOnlyMap.of("poiName", "老四川麻辣鍋", "cityId", 3,
                        "phoneNos", JavaOnlyArray.of("02-2700-1234", null))));
        // The reply carries the posted poi back under data.data.originPoiData. The null phone
        // number must come back as a null entry at index 1.
        ReadableArray phones = ((ReadableMap) echoed).getMap("data").getMap("data").getMap("originPoiData").getArray("phoneNos");
        assertEquals(ReadableType.Null, phones.getType(1));
    }

    /** Calls the module's method with the given arguments and a promise, and returns what it resolved. */
    private Object call(String module, String method, Object... args) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Object[] result = new Object[1];
        engine.callModule(module, method, withPromise(result, done, args));
        return await(done, result);
    }

    private static Object[] withPromise(Object[] result, CountDownLatch done, Object... args) {
        // Copies the arguments with one extra slot at the end for the promise, so three arguments
        // become four.
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class}, (proxy, m, values) -> {
            // Any method other than resolve counts as a rejection and is stored as "rejected "
            // plus its arguments, so a failure shows up as a string in assertions.
            result[0] = m.getName().equals("resolve") ? values[0] : "rejected " + Arrays.toString(values);
            done.countDown();
            return null;
        });
        return all;
    }

    private static Object await(CountDownLatch done, Object[] result) throws Exception {
        // Runs up to 600 rounds of idling the main looper and waiting 50 ms on the latch, about 30
        // seconds. The assertion after it fails if no promise method ran.
        for (int i = 0; i < 600 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, done.getCount());
        return result[0];
    }
}
