package tw.com.zaltalin.ipeenapp.biz.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.zaltalin.ipeenapp.biz.cmd.poi.GetPOI;
import tw.com.zaltalin.ipeenapp.biz.cmd.shop.AddToCollect;
import tw.com.zaltalin.stub.server.ApiServer;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiDisplay;

/** Each command family run as the app runs it: an AsyncTask whose context gets the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class OldApiCommandsTest {

    public static class Host extends Activity implements OnProcessCompletedListener {
        String api;
        Object result;
        String error;

        @Override
        public void onProcessCompleted(String api, Object rsp) {
            this.api = api;
            result = rsp;
        }

        @Override
        public void onProcessError(String api, int error, String message, JSONObject errors) {
            this.api = api;
            this.error = message;
        }
    }

    private ApiServer server;
    private Host host;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        InvokeAPIHelper.testHost = "http://127.0.0.1:" + server.port();
        host = Robolectric.buildActivity(Host.class).setup().get();
        token = server.data.tokenFor(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object run(ApiClient command) throws Exception {
        command.execute("");
        command.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return host.result;
    }

    @Test
    public void poi() throws Exception {
        PoiDisplay shop = (PoiDisplay) run(new GetPOI(host, "1", token));
        assertEquals("老四川麻辣鍋 (大安店)", shop.getPoi().getFormatedShopName());
        run(new GetPOI(host, "999", token));
        assertEquals("poi/get", host.api);
        assertEquals("查無此店家", host.error);
    }

    @Test
    public void shop() throws Exception {
        assertEquals(true, run(new AddToCollect(host, "5", token)));
        assertTrue(server.data.where("collects", c -> c.get("poiId").getAsInt() == 5).size() == 1);
    }
}
