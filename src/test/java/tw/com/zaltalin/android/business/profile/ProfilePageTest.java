/*
 * Robolectric tests of the profile pages against the ServedPages server. Expected names are read
 * from the server's data, not written into the test. Login goes through LoginManager with a token
 * the server issues, and the collect test sends its request through the app's Retrofit client
 * instead of the UI. find is the shared lookup: it finds a shown view of a given type by part of
 * its text, waiting being left to ServedPages.waitFor.
 */
package tw.com.zaltalin.android.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tw.com.zaltalin.ServedPages.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinCollectShopRequest;
import com.zaltalin.android.nethawk.request.CollectShopPOST;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.business.poi.PoiDetailActivity;
import tw.com.zaltalin.android.business.poi.PoiHistoryLocalRepo;
import tw.com.zaltalin.android.business.profile.collect.CollectActivity;
import tw.com.zaltalin.android.business.profile.edit.UserProfileEditActivity;
import tw.com.zaltalin.android.business.profile.history.HistoryActivity;
import tw.com.zaltalin.android.network.ApiClient;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.stub.server.ApiServer;

/** The profile page shows the logged-in member; an edit of the nickname reaches the server and the page. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {

    /** The first shown view of the given type whose text holds text (any text if null). */
    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        // isInstance also admits subclasses, so asking for TextView.class can return an EditText.
        // Only shown views match.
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

    @Rule
    public final ServedPages pages = new ServedPages();
    /**
     * Set again by each test from pages.start().
     */
    private ApiServer server;

    @Test
    public void profileShowsMemberAndEditChangesIt() throws Exception {
        server = pages.start();
        // Logs member 1 in with the server's own token for that member, before any page asks for
        // member data.
        LoginManager.INSTANCE.onLoginResult("success", "1", server.data.tokenFor(1), "");
        String name = server.data.find("members", "userId", 1).get("nickName").getAsString();
        String realName = server.data.find("members", "userId", 1).get("realName").getAsString();

        // A bare FragmentActivity with no intent hosts ProfileFragment. commitNow attaches it at
        // once, so the page exists before polling starts.
        FragmentActivity home = pages.open(FragmentActivity.class, null);
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ProfileFragment.Companion.create()).commitNow();
        View page = home.getWindow().getDecorView();
        waitFor(() -> find(page, TextView.class, name) != null);
        assertTrue(find(page, TextView.class, name) != null);

        UserProfileEditActivity edit = pages.open(UserProfileEditActivity.class, null);
        View form = edit.getWindow().getDecorView();
        // The form's field is found by its current text, the nickname, which arrives only after
        // the form loads.
        waitFor(() -> find(form, EditText.class, name) != null);
        find(form, EditText.class, name).setText("小林");
        ((View) find(form, TextView.class, edit.getString(R.string.profile_edit_finish_text)).getParent()).performClick();
        // The edit page finishing is the signal that the save has returned, so the server's data
        // is read after it.
        waitFor(() -> edit.isFinishing());
        assertEquals("小林", server.data.find("members", "userId", 1).get("nickName").getAsString());
        // fields the form left alone (the real name) keep their values
        assertEquals(realName, server.data.find("members", "userId", 1).get("realName").getAsString());
        // The profile page opened earlier must show the new nickname without being opened again.
        waitFor(() -> find(page, TextView.class, "小林") != null);
        assertTrue(find(page, TextView.class, "小林") != null);
    }

    @Test
    public void visitedShopIsListedInHistory() throws Exception {
        server = pages.start();
        Intent shop = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/poi/detail?poiid=1"));
        pages.open(PoiDetailActivity.class, shop);
        String name = server.data.find("shops", "poiId", 1).get("poiName").getAsString();
        // Opening a shop page records it in PoiHistoryLocalRepo. The test waits for that record
        // before it opens the history page.
        waitFor(() -> !PoiHistoryLocalRepo.companion.getInstance().getHistory().isEmpty());

        View list = pages.open(HistoryActivity.class, null).getWindow().getDecorView();
        waitFor(() -> find(list, TextView.class, name) != null);
        assertTrue(find(list, TextView.class, name) != null);
    }

    @Test
    public void collectedShopsAreListed() throws Exception {
        server = pages.start();
        LoginManager.INSTANCE.onLoginResult("success", "1", server.data.tokenFor(1), "");
        ZaltalinCollectShopRequest body = new ZaltalinCollectShopRequest();
        body.setShopId(2);
        body.setAction("collect");
        CollectShopPOST collect = new CollectShopPOST();
        collect.setBody(body);
        // A one-slot array, because the lambdas may only capture effectively final variables. It
        // holds either the answer or the error, so the wait below only waits for the request to
        // end; the list checks that follow show whether the collect succeeded.
        Object[] answer = new Object[1];
        collect.observe(ApiClient.Companion.getOrCreate(RuntimeEnvironment.getApplication()).getRetrofit())
                .subscribe(r -> answer[0] = r, e -> answer[0] = e);
        waitFor(() -> answer[0] != null);

        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/profile/favorite"));
        View list = pages.open(CollectActivity.class, route).getWindow().getDecorView();
        String collected = server.data.find("shops", "poiId", 2).get("poiName").getAsString();
        waitFor(() -> find(list, TextView.class, collected) != null);
        assertTrue(find(list, TextView.class, collected) != null);
        // collected earlier, in the server's data
        assertTrue(find(list, TextView.class, server.data.find("shops", "poiId", 3).get("poiName").getAsString()) != null);
        // with its filter tabs, and no error
        assertTrue(find(list, TextView.class, "全部分類") != null && find(list, TextView.class, "網絡錯誤") == null);
    }

    @Test
    public void memberPageShowsThatMember() throws Exception {
        server = pages.start();
        // An explicit component plus a route carrying userid=2. No one is logged in here, so the
        // page must show member 2 from the link alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .setData(Uri.parse("zaltalin://www.zaltalin.com/profile?userid=2"));
        View page = pages.open(ProfileActivity.class, intent).getWindow().getDecorView();
        String name = server.data.find("members", "userId", 2).get("nickName").getAsString();
        waitFor(() -> find(page, TextView.class, name) != null);
        assertTrue(find(page, TextView.class, name) != null);
    }
}
