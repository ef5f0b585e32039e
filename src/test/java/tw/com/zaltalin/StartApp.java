/*
 * Runs as a single Robolectric test on a fixed 360x640 dp xhdpi screen, with native graphics so
 * that drawing the decor view gives real pixels. start() restores the saved state, starts the
 * server, builds the start intent and launches it. It then chases activity starts inside the app
 * with follow(), optionally taps, writes the outputs and saves the state back. launch and ours
 * both resolve intents through the package manager, and find and dump walk the view tree
 * depth-first.
 */
package tw.com.zaltalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import tw.com.zaltalin.android.custom.navigation.AppStartKt;
import tw.com.zaltalin.ipeenapp.biz.cmd.InvokeAPIHelper;
import tw.com.zaltalin.stub.server.ApiServer;

/**
 * The program's start (not a test; the README's start command runs it): Robolectric is the host. It
 * starts the API server stand-in on localhost and points the app at it (the mock-host preference for
 * the capi host, InvokeAPIHelper's host for the old API), opens the manifest's launcher, or the activity class or zaltalin:// URI given as -Dstart=..., follows
 * the activities that it starts, taps the view showing the text given as -Dclick=..., if any, and writes target/screenshot.png and target/view-tree.txt. The app's
 * data (preferences, databases, files) is kept in target/app-state from one run to the next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The parent of the files directory is the app's data directory, so preferences and
        // databases beside it are carried over too.
        File dataDir = app.getFilesDir().getParentFile();
        File state = new File("target/app-state");
        // Restores the saved state before anything in the app reads it. On the first run
        // target/app-state does not exist, and copyTree copies nothing.
        copyTree(state, dataDir);
        ApiServer server = ApiServer.start(0);
        server.pointApp(app);
        // The old API's host is set on its own, as a static URL that carries the port the server
        // chose.
        InvokeAPIHelper.testHost = "http://127.0.0.1:" + server.port();

        String start = System.getProperty("start", "");
        Intent intent;
        if (start.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start)).setPackage(app.getPackageName());
        } else if (!start.isEmpty()) {
            intent = new Intent().setClassName(app, start);
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        if (!start.isEmpty()) {
            // every page is reached through the launcher, which sets the app's state first
            AppStartKt.initAppState(app);
        }
        // launch throws when the manifest has no activity for the intent, so an unknown start
        // value stops the run here.
        Activity activity = follow(app, launch(app, intent));
        String click = System.getProperty("click", "");
        if (!click.isEmpty()) {
            // Needs the whole text to match exactly and the view to be shown. A text that only
            // contains the -Dclick value is not found.
            View button = find(activity.getWindow().getDecorView(), click);
            if (button == null) {
                throw new IllegalArgumentException("Nothing shows the text " + click);
            }
            tap(button);
            // The tap may start another activity, so the chain is followed again from the current
            // page.
            activity = follow(app, activity);
        }

        View root = activity.getWindow().getDecorView();
        // The size is the decor view's laid-out size. Bitmap.createBitmap rejects a width or
        // height of zero, so an activity that was never laid out fails here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter("target/view-tree.txt", "UTF-8")) {
            out.println(activity.getClass().getName());
            dump(root, "", out);
        }
        // Saved only when everything above succeeded; an exception earlier leaves target/app-state
        // as it was.
        copyTree(dataDir, state);
        server.stop();
        System.out.println("Started " + activity.getClass().getName()
                + ": target/screenshot.png, target/view-tree.txt");
    }

    /**
     * Up to 5 hops. Each hop polls about 3 s (30 rounds of 100 ms) for an activity start. The
     * chase stops when none comes or when the intent resolves outside this package, and the method
     * returns the last activity launched. Earlier activities in the chain stay open.
     */
    private static Activity follow(Application app, Activity activity) throws Exception {
        for (int hop = 0; hop < 5; hop++) {
            // Requests run on background threads: give their answers a moment to come back.
            Intent next = null;
            for (int wait = 0; wait < 30 && next == null; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity takes the intent off the shadow's queue, so each started
                // intent is handled once.
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    Thread.sleep(100);
                }
            }
            if (next == null || !ours(app, next)) {
                break;
            }
            activity = launch(app, next);
        }
        // a second of the clock, so that animations (a pager's scroll) come to rest
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    /** A list row takes the tap as its list's item click, as a finger on it would. */
    private static void tap(View view) {
        // Climbs from the view toward the root. The first ancestor (or the view itself) whose
        // parent is an AdapterView is the row, and its position in the list gives the item id for
        // performItemClick.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // a finger's down and up at the view's centre, through the window, as the view's own touch handling reads them
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates. For example, a view at (100, 200) that is 80x40 is
        // touched at (140, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            // Dispatching from the root view lets every parent see and intercept the event, as
            // with a real touch. Down and up share one timestamp, so this is a short tap rather
            // than a long press.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static View find(View view, String text) {
        // contentEquals compares against the CharSequence itself, so styled text compares by its
        // characters. Hidden views are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean ours(Application app, Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // A null ResolveInfo counts as not ours, as does any activity from another package.
        return info != null && info.activityInfo.packageName.equals(app.getPackageName());
    }

    private static Activity launch(Application app, Intent intent) throws ClassNotFoundException {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalArgumentException("No activity of the manifest answers " + intent);
        }
        // Loads the class named by the manifest entry; asSubclass throws ClassCastException if
        // that class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void dump(View view, String indent, PrintWriter out) {
        String id = "";
        // Only positive ids are named. Resource lookup throws for ids that have no resource entry,
        // and those ids are written as numbers instead.
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException notNamed) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Marks INVISIBLE and GONE alike, and reads only the view's own flag, not whether a parent
        // hides it.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * Copies files recursively and replaces existing files. It never deletes anything in the
     * target that the source lacks. listFiles gives null for a missing or non-directory source,
     * and then nothing is copied.
     */
    private static void copyTree(File from, File to) throws IOException {
        File[] children = from.listFiles();
        if (children == null) {
            return;
        }
        to.mkdirs();
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                copyTree(child, target);
            } else {
                Files.copy(child.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
