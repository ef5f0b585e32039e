/*
 * Checks writing a review end to end on AddReviewActivity for shop 1 as member 1, with rating 40
 * from the link. Gallery serves one JPEG as the device's photo library for the photo picker. The
 * test first submits empty text, expecting a message and no stored review, then picks the photo
 * and views it large. It submits real text and checks the stored review, its upload, the shop
 * page, the shop's gallery and the member's review list. showsOnScreen lays a whole screen out in
 * one tall pass, so rows that would be off screen exist and can be found by text.
 */
package tw.com.zaltalin.android.business.review.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.zaltalin.ServedPages.waitFor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.business.photo.SelectPhotoActivity;
import tw.com.zaltalin.android.business.photo.gallery.GalleryActivity;
import tw.com.zaltalin.android.business.photo.large.LargePhotoActivity;
import tw.com.zaltalin.android.business.poi.view.PhotoHeadView;
import tw.com.zaltalin.android.business.poi.PoiDetailActivity;
import tw.com.zaltalin.android.business.review.list.ReviewListActivity;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.stub.server.ApiServer;

/** A member writes a review with a photo on the app's review screen; the server stand-in keeps it. */
@RunWith(RobolectricTestRunner.class)
public class AddReviewTest {

    /** The device's photo library, holding one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by serve and returned by query; shared by every provider instance because it is
         * static.
         */
        static String path;

        /** Writes a 200 px JPEG named name to the cache and serves it as the library's photo. */
        public static void serve(String name) throws IOException {
            // Writes the file under the given name, so each test's photo has its own path in the
            // app's cache.
            File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(jpeg)) {
                Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            path = jpeg.getPath();
            // Registers this provider under the media store's authority, so the app's media store
            // queries reach query below.
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection and sort order and answers with a single row whose only value
         * is the served path, under the caller's projection.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        /**
         * The library is read-only here: writes do nothing and report null or zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Prefix match on a TextView's text, so a formatted message can be matched by the part before
     * its first placeholder.
     */
    private static boolean shows(View view, String prefix) {
        return first(view, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) != null;
    }

    /**
     * Pre-order search returning the first view, the root included, that passes test; null when
     * none does.
     */
    private static View first(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lays the whole screen out at once, so that every row of its lists is there. */
    private static boolean showsOnScreen(android.app.Activity activity, String prefix) {
        View root = activity.getWindow().getDecorView();
        // Measures the decor view 720 px wide and 30000 px tall, exactly, then lays it out at that
        // size, so lists create rows for all their items instead of only those that fit a phone
        // screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 30000);
        return shows(root, prefix);
    }

    @Rule
    public final ServedPages pages = new ServedPages();
    private ApiServer server;

    @Test
    public void writtenReviewReachesServerAndEmptyOneIsRefused() throws Exception {
        server = pages.start();
        LoginManager.INSTANCE.onLoginResult("success", "1", server.data.tokenFor(1), "");
        int before = server.data.where("reviews", "poiId", 1).size();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/review?poiid=1&star=40"));
        AddReviewActivity activity = pages.open(AddReviewActivity.class, intent);
        // Both views are built after loading, so the test waits for the text field and the submit
        // button.
        waitFor(() -> activity.findViewById(R.id.review_content) != null && activity.findViewById(R.id.tv_ugc_submit) != null);

        // Empty text: a message, nothing sent.
        activity.findViewById(R.id.tv_ugc_submit).performClick();
        // The app's toast is a Snackbar row in the screen: find its message text.
        String tooShort = activity.getString(R.string.ugc_review_content_length_min).split("%")[0];
        // The resource's text is cut at its first %, so the check matches the message whatever
        // number is formatted into it.
        waitFor(() -> shows(activity.getWindow().getDecorView(), tooShort));
        assertTrue(shows(activity.getWindow().getDecorView(), tooShort));
        // The refused submit must leave shop 1's review count unchanged.
        assertEquals(before, server.data.where("reviews", "poiId", 1).size());

        // A photo chosen on the picker that the photo section opens.
        Gallery.serve("dish.jpg");
        activity.findViewById(R.id.ll_add_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectPhotoActivity picker = pages.open(SelectPhotoActivity.class, new Intent(pick));
        waitFor(() -> picker.findViewById(R.id.photo_select_layout) != null);
        picker.findViewById(R.id.photo_select_layout).performClick();
        // Tapping the photo itself shows it in the large view.
        picker.findViewById(R.id.photo_view).performClick();
        // Tapping photo_view starts LargePhotoActivity; its intent is taken from the picker's
        // shadow.
        LargePhotoActivity large = pages.open(LargePhotoActivity.class,
                shadowOf(picker).getNextStartedActivity());
        // the picked photo itself, not the error image
        java.util.function.BooleanSupplier photoShows = () -> showsOnScreen(large, "") && first(large.getWindow().getDecorView(),
                v -> v instanceof PhotoView && ((PhotoView) v).getDrawable() instanceof android.graphics.drawable.BitmapDrawable) != null;
        // Lays out the large view, then requires a PhotoView holding a BitmapDrawable, i.e. the
        // decoded photo and not some other drawable.
        waitFor(photoShows);
        assertTrue(photoShows.getAsBoolean());
        picker.findViewById(R.id.photo_next).performClick();
        // The picker's result code and data go back to the review screen under the original pick
        // intent.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ((EditText) activity.findViewById(R.id.review_content)).setText("牛肉麵湯頭濃郁，麵條很有嚼勁，還會再來。");
        activity.findViewById(R.id.tv_ugc_submit).performClick();
        waitFor(() -> server.data.where("reviews", "poiId", 1).size() > before);
        List<JsonObject> reviews = server.data.where("reviews", "poiId", 1);
        assertEquals(before + 1, reviews.size());
        JsonObject added = reviews.get(reviews.size() - 1);
        assertEquals("牛肉麵湯頭濃郁，麵條很有嚼勁，還會再來。", added.get("content").getAsString());
        // The star value 40 in the link is stored unchanged.
        assertEquals(40, added.get("star").getAsInt());
        assertEquals(1, added.getAsJsonArray("photoIds").size());
        // One photo ID on the review and exactly one upload on the server.
        assertEquals(1, server.uploads.size());

        // The shop's page and the member's review list show it.
        PoiDetailActivity shop = pages.open(PoiDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/poi/detail?poiid=1")));
        // Finds the shop page's header photo view, then the first ImageView inside it that has a
        // click listener; null until both exist.
        java.util.function.Supplier<View> headPhoto = () -> {
            View head = first(shop.getWindow().getDecorView(), v -> v instanceof PhotoHeadView);
            return head == null ? null : first(head, v -> v instanceof ImageView && v.hasOnClickListeners());
        };
        // Waits until the review text and the header photo are both present, since the page loads
        // them separately.
        waitFor(() -> showsOnScreen(shop, "牛肉麵湯頭濃郁") && headPhoto.get() != null);
        assertTrue(showsOnScreen(shop, "牛肉麵湯頭濃郁"));
        // Its photo is now one of the shop's photos, which open in the gallery.
        headPhoto.get().performClick();
        GalleryActivity gallery = pages.open(GalleryActivity.class,
                shadowOf(shop).getNextStartedActivity());
        // The gallery opened from the header photo must show the counter text 1 / 4.
        waitFor(() -> showsOnScreen(gallery, "1 / 4"));
        assertTrue(showsOnScreen(gallery, "1 / 4"));
        ReviewListActivity mine = pages.open(ReviewListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/review/list?userid=1")));
        // The member's own review list, for user 1, must include the new review.
        waitFor(() -> showsOnScreen(mine, "牛肉麵湯頭濃郁"));
        assertTrue(showsOnScreen(mine, "牛肉麵湯頭濃郁"));
    }
}
