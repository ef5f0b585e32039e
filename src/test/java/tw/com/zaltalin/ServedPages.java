package tw.com.zaltalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import tw.com.zaltalin.android.custom.navigation.AppStartKt;
import tw.com.zaltalin.stub.server.ApiServer;

/**
 * A test's server stand-in behind the app, and the pages the test opens. After the test the pages
 * close and the server stops: left open, a page's later requests would reach the next test's server.
 */
public final class ServedPages extends ExternalResource {
    /**
     * Every controller returned by open(), in opening order. after() closes only these, so a page
     * built some other way is never closed here.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Stays null until start() runs, which is why after() checks it: a test that never starts the
     * server still tears down without error.
     */
    private ApiServer server;

    /** Starts the server, points the app at it and sets the app state that the splash sets first. */
    public ApiServer start() throws Exception {
        server = ApiServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        server.pointApp(app);
        AppStartKt.initAppState(app);
        return server;
    }

    /** Opens the page and keeps it to be closed after the test. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // Robolectric's setup() runs the activity through create, start and resume before it is
        // returned.
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        return page.get();
    }

    @Override
    protected void after() {
        for (ActivityController<?> page : opened) {
            // Takes each page back down through the lifecycle that setup() raised it through.
            page.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until done holds, for up to 30 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 3000 rounds of a 10 ms sleep make the 30 s bound. The condition is tested before each
        // sleep, so a condition that already holds returns at once. On timeout the method returns
        // without an error, which is why callers assert afterwards.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs the tasks queued on the paused main looper, so that work posted back from
            // background threads can land.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first text view in view's tree whose text is text, or null. */
    public static TextView withText(View view, String text) {
        // Matches the whole text, and hidden views too; showing matches part of the text, and only
        // shown views.
        return first(view, t -> t.getText().toString().equals(text));
    }

    /** The first shown text view in view's tree whose text contains part, or null. */
    public static TextView showing(View view, String part) {
        return first(view, t -> t.isShown() && t.getText().toString().contains(part));
    }

    /**
     * Pre-order search: a view is tested before its children, and the first match in child order
     * wins.
     */
    private static TextView first(View view, Predicate<TextView> match) {
        if (view instanceof TextView && match.test((TextView) view)) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition skips the loop for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
