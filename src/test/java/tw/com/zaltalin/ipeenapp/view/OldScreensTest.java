/*
 * Runs the app's older screens under Robolectric against a local ApiServer that each test starts
 * on a free port, so every command the screens send reaches that server. setUp runs the real
 * startup screen until it has started its next screen and stored the BONUS hot search, then sets
 * the search area to "1" for the other screens. tearDown drains the AsyncTask serial queue before
 * stopping the server. Each test clicks views, then uses waitFor, which keeps idling the main
 * looper, until a dialog message, a started activity or a finishing screen shows the outcome;
 * dialogMessage reads the newest AlertDialog.
 */
package tw.com.zaltalin.ipeenapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.facebook.Session;
import com.facebook.model.GraphUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.ZaltalinApplication;
import tw.com.zaltalin.ipeenapp.biz.cmd.InvokeAPIHelper;
import tw.com.zaltalin.ipeenapp.model.Area;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.dao.HotSearchTypeDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.view.addShop.ActCreateShop;
import tw.com.zaltalin.ipeenapp.view.forgotPwd.ActEmailQuery;
import tw.com.zaltalin.ipeenapp.view.history.ActListHistory;
import tw.com.zaltalin.ipeenapp.view.login.ActFacebookBind;
import tw.com.zaltalin.ipeenapp.view.login.ActGeneralLogin;
import tw.com.zaltalin.ipeenapp.view.login.ActLogin;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;
import tw.com.zaltalin.ipeenapp.view.register.ActBaseInfoSetting;
import tw.com.zaltalin.ipeenapp.view.register.ActPasswordSetting;
import tw.com.zaltalin.ipeenapp.view.register.ActRegisterFacebook;
import tw.com.zaltalin.ipeenapp.view.register.ActRegisterPhone;
import tw.com.zaltalin.ipeenapp.view.register.ActVerifyCodeInput;
import tw.com.zaltalin.ipeenapp.view.search.ActCustomSearch;
import tw.com.zaltalin.ipeenapp.view.search.ActSearchMenu;
import tw.com.zaltalin.ipeenapp.view.startup.MainActivity;
import tw.com.zaltalin.ipeenapp.view.setting.ActSetSearchArea;
import tw.com.zaltalin.ipeenapp.view.startup.ActStartup;
import tw.com.zaltalin.stub.server.ApiServer;

/** The old screens, each opened as the app opens it, with the server stand-in behind them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltalinApplication.class)
public class OldScreensTest {

    /**
     * A new server for each test, so accounts, shops and members written by one test are not seen
     * by the next.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, which port() then reports for the host string
        // below.
        server = ApiServer.start(0);
        // A static field read when commands are sent, so it must be set before the first screen is
        // built or startup's own requests would not reach this server.
        InvokeAPIHelper.testHost = "http://127.0.0.1:" + server.port();
        // The app's own start loads the default data (areas, categories, hot searches), then asks
        // for an area while none is set.
        final Activity startup = Robolectric.buildActivity(ActStartup.class).setup().get();
        final HotSearchTypeDao hot = new HotSearchTypeDao(startup);
        // Waits for both the next screen and the BONUS hot-search row, so the default data load
        // has finished before any test runs; waitFor does not fail on timeout, so a missing screen
        // shows up later as a null in startupAsksForTheSearchArea.
        waitFor(() -> shadowOf(startup).peekNextStartedActivity() != null && hot.queryByType("BONUS") != null);
        // getNextStartedActivity takes the intent off the shadow's queue, unlike peek in the wait
        // above; it is kept for the startup test.
        next = shadowOf(startup).getNextStartedActivity();
        // Runs after the startup check, so startup still saw no area, while the screens built by
        // the other tests find area "1" already set.
        new ZaltalinConfigDao(RuntimeEnvironment.getApplication()).resetSearchArea("1");
    }

    private Intent next;

    @After
    public void tearDown() throws Exception {
        // Draining comes before server.stop() so that commands still queued by this test finish
        // against this test's server.
        finishCommands();
        server.stop();
    }

    /** Waits for the commands that the pages queued (the app's AsyncTasks run one after another), so none reaches the next test's server. */
    static void finishCommands() throws Exception {
        // A task that does nothing; because SERIAL_EXECUTOR runs tasks one at a time in the order
        // given, its completion means every task queued before it has run.
        FutureTask<Void> last = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        // A queued command that hangs makes this throw a TimeoutException after 30 seconds instead
        // of blocking the run.
        last.get(30, TimeUnit.SECONDS);
    }

    /**
     * Checks done up to 1200 times, 25 ms apart, so about 30 seconds (1200 × 25 ms = 30,000 ms),
     * idling the main looper each round so results that background tasks post to the main thread
     * get delivered; it returns quietly on timeout and callers assert afterwards.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more idle after done turns true (or on the first check), so main-thread work posted
        // alongside the awaited change has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startupAsksForTheSearchArea() {
        // Throws a NullPointerException rather than a plain assertion failure if startup started
        // nothing within setUp's wait.
        assertEquals(ActSetSearchArea.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Gives null while no AlertDialog has been shown, so the waitFor conditions comparing it to an
     * expected string stay false instead of throwing; after several dialogs, only the most recent
     * one counts.
     */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void loginChecksTheFieldsThenSignsIn() throws Exception {
        Activity login = Robolectric.buildActivity(ActGeneralLogin.class).setup().get();
        login.findViewById(R.id.login).performClick();
        // Asserted with no wait, so the empty-field check and its dialog happen on the click
        // itself, before any command is sent.
        assertEquals(login.getString(R.string.error_login_msg), dialogMessage());

        ((EditText) login.findViewById(R.id.idInput)).setText("amy@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("amyPass1");
        login.findViewById(R.id.login).performClick();
        final String done = login.getString(R.string.success_register);
        // The sign-in goes through a server command, so the success dialog only appears once its
        // reply has been posted and idled.
        waitFor(() -> done.equals(dialogMessage()));
        assertEquals(done, dialogMessage());
        // A token on the BaseActivity is what a successful sign-in leaves behind, beyond the
        // dialog.
        assertTrue(((BaseActivity) login).getToken() != null);
    }

    @Test
    public void facebookLoginBindsAMembersEmailAndRegistersANewOne() throws Exception {
        String[][] cases = {{"fb-amy-new", "amy@example.com", ActFacebookBind.class.getName()},
                {"fb-dora", "dora@example.com", ActRegisterFacebook.class.getName()}};
        try {
            for (String[] c : cases) {
                // The user answers the "email" property with the case's email and every other
                // property with null.
                Session.signIn(c[0], new GraphUser() {
                    public String getId() { return c[0]; }
                    public String getName() { return c[1]; }
                    public Object getProperty(String name) { return "email".equals(name) ? c[1] : null; }
                });
                Activity login = Robolectric.buildActivity(ActGeneralLogin.class).setup().get();
                login.findViewById(R.id.fbLoginBtn).performClick();
                // The Facebook login is answered asynchronously, so the test polls until a screen
                // has been started.
                waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
                Intent opened = shadowOf(login).getNextStartedActivity();
                assertEquals(c[2], opened.getComponent().getClassName());
                // Backing out of that page leaves the login page open.
                shadowOf(login).receiveResult(opened, Activity.RESULT_CANCELED, null);
                assertFalse(login.isFinishing());
                if (c[2].equals(ActRegisterFacebook.class.getName())) {
                    // Registering there signs the new member in and hands the login's token back.
                    Activity register = Robolectric.buildActivity(ActRegisterFacebook.class, opened).setup().get();
                    ((EditText) register.findViewById(R.id.email)).setText(c[1]);
                    ((EditText) register.findViewById(R.id.password)).setText("doraPass1");
                    ((EditText) register.findViewById(R.id.set_repassword)).setText("doraPass1");
                    register.findViewById(R.id.agree_terms_btn).performClick();
                    register.findViewById(R.id.submit).performClick();
                    waitFor(register::isFinishing);
                    // Delivers the register screen's own result code and intent to the login page,
                    // as the system would when register finishes.
                    shadowOf(login).receiveResult(opened, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
                    // The login page sets its result intent with a "token" extra equal to the
                    // token it now holds.
                    assertEquals(((BaseActivity) login).getToken(), shadowOf(login).getResultIntent().getStringExtra("token"));
                }
            }
        } finally {
            // In finally, so a failing case still signs the Facebook user out.
            Session.signIn(null, null);
        }
    }

    @Test
    public void mainMenuAsksForALoginThenOpensTheSearchMenu() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent ask = shadowOf(first).getNextStartedActivity();
        // Checked with no wait, so MainActivity starts the login page during setup itself when no
        // member is signed in.
        assertEquals(ActLogin.class.getName(), ask.getComponent().getClassName());
        // "Next time" on the login page keeps it away for a week.
        TextView nextTime = (TextView) Robolectric.buildActivity(ActLogin.class, ask).setup().get().findViewById(R.id.next_time);
        // The button is found by its label text on the login page built from that intent.
        assertEquals("下次再說", nextTime.getText().toString());
        nextTime.performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.main_gridView);
        // The grid's adapter is only set after the menu data has been loaded.
        waitFor(() -> grid.getAdapter() != null);
        // Nearby, search, bonus, top, flash buy, favourites, koko and settings; no event is running.
        assertEquals(8, grid.getAdapter().getCount());
        // The page asks for its cover ad and shows it once the photo loads.
        waitFor(() -> main.findViewById(R.id.popup).isShown());
        // Depends on the server answering the cover ad request and the photo loading, both awaited
        // just above.
        assertTrue(main.findViewById(R.id.popup).isShown());
        // Position 1 (id 1) is the second item, search, which opens ActSearchMenu.
        grid.performItemClick(null, 1, 1);
        assertEquals(ActSearchMenu.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchBoxDropsTheLateReplyToAnEarlierKeyword() throws Exception {
        Activity menu = Robolectric.buildActivity(ActSearchMenu.class).setup().get();
        AutoCompleteTextView box = (AutoCompleteTextView) menu.findViewById(R.id.search);
        box.setText("麻辣");
        // Lets the 麻辣 request finish its background work, but since finishCommands never idles the
        // main looper, the posted reply is not yet delivered.
        finishCommands();
        // The reply to 麻辣 is still queued when 豆花 is typed; 豆花's own request waits behind a held command.
        CountDownLatch held = new CountDownLatch(1);
        // Blocks the serial executor until held is counted down, or for 30 seconds, so the 豆花
        // request queued behind it cannot run during the assertion.
        AsyncTask.SERIAL_EXECUTOR.execute(new FutureTask<>(() -> held.await(30, TimeUnit.SECONDS)));
        try {
            box.setText("豆花");
            // This idle delivers the late 麻辣 reply; the box now reads 豆花, so the reply must be
            // dropped and the suggestion list stays empty.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, box.getAdapter().getCount());
        } finally {
            // Releasing the held task in finally lets tearDown's finishCommands drain the queue
            // instead of waiting behind it.
            held.countDown();
        }
    }

    @Test
    public void forgotPasswordMailsTheAccountsEmail() throws Exception {
        Activity query = Robolectric.buildActivity(ActEmailQuery.class).setup().get();
        query.findViewById(R.id.query_btn).performClick();
        // Checked at once, so an empty input is rejected before any command is sent.
        assertEquals(query.getString(R.string.query_input_empty), dialogMessage());
        ((EditText) query.findViewById(R.id.query_input)).setText("amy@example.com");
        query.findViewById(R.id.query_btn).performClick();
        final String sent = query.getString(R.string.err_send_pwd_succ);
        waitFor(() -> sent.equals(dialogMessage()));
        assertEquals(sent, dialogMessage());
    }

    @Test
    public void phoneResetTakesTheNewPasswordAndTheCode() throws Exception {
        // Written out in full because register.ActPasswordSetting, imported above, has the same
        // simple name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tw.com.zaltalin.ipeenapp.view.forgotPwd.ActPasswordSetting.class)
                .putExtra("mobileNo", "0912345678").putExtra("selectedCountryPhone", CountryPhone.TWN).putExtra("countdown", 60);
        Activity reset = Robolectric.buildActivity(tw.com.zaltalin.ipeenapp.view.forgotPwd.ActPasswordSetting.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.passwordNewEdit)).setText("amyNew77");
        ((EditText) reset.findViewById(R.id.passwordConfirmEdit)).setText("amyNew77");
        ((EditText) reset.findViewById(R.id.verifyCodeEdit)).setText("123456");
        reset.findViewById(R.id.reset_btn).performClick();
        // The screen finishes itself once the server has accepted the new password and the code.
        waitFor(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
    }

    @Test
    public void addShopNeedsNameAndAddressThenAddsIt() throws Exception {
        // The account saved here is the signed-in member that the add-shop screen finds, carrying
        // a token the server issued for user 1.
        ZaltalinAccount account = new ZaltalinAccount();
        account.setuId(1);
        account.setToken(server.data.tokenFor(1));
        account.setNick("Amy");
        account.setHome("台北市");
        account.setLoginWay("2");
        new ZaltalinAccountDao(RuntimeEnvironment.getApplication()).createNewAccount(account);
        Activity add = Robolectric.buildActivity(ActCreateShop.class).setup().get();
        add.findViewById(R.id.create_shop_submit).performClick();
        // With both fields empty the screen refuses at once, without a server call.
        assertEquals(add.getString(R.string.add_shop_required), dialogMessage());
        ((EditText) add.findViewById(R.id.create_shop_name)).setText("巷口豆花");
        ((EditText) add.findViewById(R.id.create_shop_address)).setText("台北市大安區");
        add.findViewById(R.id.create_shop_submit).performClick();
        final String done = add.getString(R.string.add_shop_done);
        waitFor(() -> done.equals(dialogMessage()));
        // Exactly one shop of that name in the server's data, so the submit created one record and
        // no duplicate.
        assertEquals(1, server.data.where("shops", shop -> shop.get("poiName").getAsString().equals("巷口豆花")).size());
    }

    @Test
    public void searchAreaPickedIsKept() {
        ActSetSearchArea areas = Robolectric.buildActivity(ActSetSearchArea.class).setup().get();
        ListView list = (ListView) areas.findViewById(R.id.listview);
        // Picking the second area stores that area's cities string as the search area and closes
        // the screen, both checked with no wait.
        shadowOf(list).performItemClick(1);
        assertEquals(((Area) list.getItemAtPosition(1)).getCities(),
                new ZaltalinConfigDao(areas).getSearchArea());
        assertTrue(areas.isFinishing());
    }

    @Test
    public void historyListsTheShopsOpened() throws Exception {
        // Shop id "1", which the history assertion below expects to be named 老四川麻辣鍋.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPOIInfo.class).putExtra("s_id", "1");
        Activity shop = Robolectric.buildActivity(ActPOIInfo.class, intent).setup().get();
        final TextView title = (TextView) shop.findViewById(R.id.view_poi_title);
        // The title is filled only after the shop details arrive; opening the shop is what adds it
        // to the history list.
        waitFor(() -> title.getText().length() > 0);
        Activity history = Robolectric.buildActivity(ActListHistory.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.poiList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("老四川麻辣鍋", ((SearchPOIResult) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void shopScoreAsksForALoginAndTakesItsResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPOIInfo.class).putExtra("s_id", "1");
        Activity shop = Robolectric.buildActivity(ActPOIInfo.class, intent).setup().get();
        final TextView title = (TextView) shop.findViewById(R.id.view_poi_title);
        waitFor(() -> title.getText().length() > 0);
        shop.findViewById(R.id.rl_my_score).performClick();
        Intent login = shadowOf(shop).getNextStartedActivity();
        assertEquals(ActLogin.class.getName(), login.getComponent().getClassName());
        // Hands back a successful login result with token "t", as the login page would; the shop
        // page must take it and stay open.
        shadowOf(shop).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("token", "t"));
        assertFalse(shop.isFinishing());
    }

    @Test
    public void phoneRegisterChecksTheNumber() {
        Activity register = Robolectric.buildActivity(ActRegisterPhone.class).setup().get();
        ((EditText) register.findViewById(R.id.mobile)).setText("12");
        register.findViewById(R.id.step_next_btn).performClick();
        // "12" is too short a number and is rejected on the click, with no wait.
        assertEquals(register.getString(R.string.alter_dialog_wrong_cellphone), dialogMessage());
    }

    @Test
    public void phoneRegistrationTakesTheCodeThenThePassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActVerifyCodeInput.class)
                .putExtra("mobileNo", "0955123456").putExtra("seletedCountryPhone", CountryPhone.TWN).putExtra("countdown", 60);
        Activity code = Robolectric.buildActivity(ActVerifyCodeInput.class, intent).setup().get();
        ((EditText) code.findViewById(R.id.verify_code_input)).setText("111111");
        code.findViewById(R.id.step_next_btn).performClick();
        final String wrong = code.getString(R.string.verify_wrong_code_msg);
        // 111111 is refused by the server with the wrong-code dialog, while 123456 below is
        // accepted and moves on to the password screen.
        waitFor(() -> wrong.equals(dialogMessage()));
        assertEquals(wrong, dialogMessage());
        ((EditText) code.findViewById(R.id.verify_code_input)).setText("123456");
        code.findViewById(R.id.step_next_btn).performClick();
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent next = shadowOf(code).getNextStartedActivity();
        // A local next that hides the field; the password screen is built from the intent the code
        // screen started, so it gets whatever extras that screen passed on.
        Activity password = Robolectric.buildActivity(ActPasswordSetting.class, next).setup().get();
        ((EditText) password.findViewById(R.id.password)).setText("dora1234");
        ((EditText) password.findViewById(R.id.set_repassword)).setText("dora1234");
        ((EditText) password.findViewById(R.id.email)).setText("dora@example.com");
        password.findViewById(R.id.step_next).performClick();
        final String done = password.getString(R.string.msg_register_complete2);
        waitFor(() -> done.equals(dialogMessage()));
        // Exactly one member with this mobile number and password, so the whole phone registration
        // reached the server once.
        assertEquals(1, server.data.where("members", m -> m.get("mobileNo").getAsString().equals("0955123456")
                && m.get("password").getAsString().equals("dora1234")).size());
    }

    @Test
    public void baseInfoChecksTheNicknameThenRegisters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActBaseInfoSetting.class).putExtra("mobileNo", "0955123456")
                .putExtra("verifyCode", "123456").putExtra("password", "dora1234").putExtra("email", "dora@example.com");
        Activity info = Robolectric.buildActivity(ActBaseInfoSetting.class, intent).setup().get();
        ((EditText) info.findViewById(R.id.nicknameInput)).setText("Dora");
        // The nickname is the one field filled in here; the mobile number, code, password and
        // email come through the intent extras.
        info.findViewById(R.id.register).performClick();
        final String done = info.getString(R.string.msg_register_complete);
        waitFor(() -> done.equals(dialogMessage()));
        assertEquals(done, dialogMessage());
    }

    @Test
    public void customSearchHandsBackTheKeyword() {
        Activity search = Robolectric.buildActivity(ActCustomSearch.class).setup().get();
        search.findViewById(R.id.custom_search_submit).performClick();
        // The same empty-input message as the email query screen, shown at once.
        assertEquals(search.getString(R.string.query_input_empty), dialogMessage());
        ((EditText) search.findViewById(R.id.custom_search_keyword)).setText("拉麵");
        search.findViewById(R.id.custom_search_submit).performClick();
        // The keyword goes back only through the result intent and the screen finishes, with no
        // server command involved.
        assertEquals("拉麵", shadowOf(search).getResultIntent().getStringExtra("keyword"));
        assertTrue(search.isFinishing());
    }
}
