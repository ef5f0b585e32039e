package tw.com.zaltalin.android.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinCollectShopRequest;
import com.zaltalin.android.nethawk.request.CollectShopPOST;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.business.poi.PoiDetailActivity;
import tw.com.zaltalin.android.business.poi.PoiHistoryLocalRepo;
import tw.com.zaltalin.android.business.profile.collect.CollectActivity;
import tw.com.zaltalin.android.business.profile.edit.UserProfileEditActivity;
import tw.com.zaltalin.android.business.profile.history.HistoryActivity;
import tw.com.zaltalin.android.custom.navigation.AppStartKt;
import tw.com.zaltalin.android.network.ApiClient;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.stub.server.ApiServer;

/** The profile page shows the logged-in member; an edit of the nickname reaches the server and the page. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageProfileTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first shown view of the given type whose text holds text (any text if null). */
    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && view.isShown() && (text == null || ((TextView) view).getText().toString().contains(text))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ApiServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        return page.get();
    }

    /** Left open, a page's later requests would reach the next test's network client. */
    @After
    public void closePages() {
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        server.stop();
    }

    private void startServer() throws Exception {
        server = ApiServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        server.pointApp(app);
        AppStartKt.initAppState(app);
    }

    @Test
    public void profileShowsMemberAndEditChangesIt() throws Exception {
        startServer();
        LoginManager.INSTANCE.onLoginResult("success", "1", server.data.tokenFor(1), "");
        String name = server.data.find("members", "userId", 1).get("nickName").getAsString();

        FragmentActivity home = open(FragmentActivity.class, null);
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ProfileFragment.Companion.create()).commitNow();
        View page = home.getWindow().getDecorView();
        waitFor(() -> find(page, TextView.class, name) != null);
        assertTrue(find(page, TextView.class, name) != null);

        UserProfileEditActivity edit = open(UserProfileEditActivity.class, null);
        View form = edit.getWindow().getDecorView();
        waitFor(() -> find(form, EditText.class, name) != null);
        find(form, EditText.class, name).setText("小林");
        ((View) find(form, TextView.class, edit.getString(R.string.profile_edit_finish_text)).getParent()).performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals("小林", server.data.find("members", "userId", 1).get("nickName").getAsString());
        waitFor(() -> find(page, TextView.class, "小林") != null);
        assertTrue(find(page, TextView.class, "小林") != null);
    }

    @Test
    public void visitedShopIsListedInHistory() throws Exception {
        startServer();
        Intent shop = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/poi/detail?poiid=1"));
        open(PoiDetailActivity.class, shop);
        String name = server.data.find("shops", "poiId", 1).get("poiName").getAsString();
        waitFor(() -> !PoiHistoryLocalRepo.companion.getInstance().getHistory().isEmpty());

        View list = open(HistoryActivity.class, null).getWindow().getDecorView();
        waitFor(() -> find(list, TextView.class, name) != null);
        assertTrue(find(list, TextView.class, name) != null);
    }

    @Test
    public void collectedShopsAreListed() throws Exception {
        startServer();
        LoginManager.INSTANCE.onLoginResult("success", "1", server.data.tokenFor(1), "");
        ZaltalinCollectShopRequest body = new ZaltalinCollectShopRequest();
        body.setShopId(2);
        body.setAction("collect");
        CollectShopPOST collect = new CollectShopPOST();
        collect.setBody(body);
        Object[] answer = new Object[1];
        collect.observe(ApiClient.Companion.getOrCreate(RuntimeEnvironment.getApplication()).getRetrofit())
                .subscribe(r -> answer[0] = r, e -> answer[0] = e);
        waitFor(() -> answer[0] != null);

        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/profile/favorite"));
        View list = open(CollectActivity.class, route).getWindow().getDecorView();
        String collected = server.data.find("shops", "poiId", 2).get("poiName").getAsString();
        waitFor(() -> find(list, TextView.class, collected) != null);
        assertTrue(find(list, TextView.class, collected) != null);
        // collected earlier, in the server's data
        assertTrue(find(list, TextView.class, server.data.find("shops", "poiId", 3).get("poiName").getAsString()) != null);
    }

    @Test
    public void memberPageShowsThatMember() throws Exception {
        startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .setData(Uri.parse("zaltalin://www.zaltalin.com/profile?userid=2"));
        View page = open(ProfileActivity.class, intent).getWindow().getDecorView();
        String name = server.data.find("members", "userId", 2).get("nickName").getAsString();
        waitFor(() -> find(page, TextView.class, name) != null);
        assertTrue(find(page, TextView.class, name) != null);
    }
}
