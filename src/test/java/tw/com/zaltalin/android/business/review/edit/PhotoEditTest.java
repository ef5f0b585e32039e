/*
 * Exercises the photo editor, reached first from the review page and then opened directly with
 * PhotoEditParams, against the stub server. The first test logs in, feeds a real JPEG through the
 * picker result and opens the editor from the photo grid. It then hands the editor's result back
 * to the review page and checks that the photo stored on submit carries the typed comment. The
 * second test opens the editor on the middle of three dish photos, deletes it and reads the list
 * it returns. Results pass between activities by hand: the test reads one shadow's result code and
 * intent and feeds them to the other's receiveResult.
 */
package tw.com.zaltalin.android.business.review.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.zaltalin.ServedPages.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.business.review.intent.PhotoEditParams;
import tw.com.zaltalin.android.business.review.widget.CommentEditText;
import tw.com.zaltalin.android.business.review.write.AddReviewActivity;
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants;
import tw.com.zaltalin.android.business.review.write.model.PhotoItem;
import tw.com.zaltalin.android.business.review.write.model.ReviewConfig;
import tw.com.zaltalin.android.custom.widget.GridPhotoFragmentView;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.stub.server.ApiServer;

/** On the review page a picked photo opens in the photo editor; the comment typed there goes with the review. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditTest {

    /**
     * A fixed settle with no exit condition: 100 rounds of a 10 ms sleep and a main-looper idle,
     * so at least one second.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Walks depth-first, parent before children, returning the first view of the type or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Rule
    public final ServedPages pages = new ServedPages();
    private ApiServer server;

    @Test
    public void commentTypedInEditorIsSentWithReview() throws Exception {
        server = pages.start();
        Application app = RuntimeEnvironment.getApplication();
        // Logs in as user 1 with a token from the stub server's data, so the submit goes out as
        // that user.
        LoginManager.INSTANCE.onLoginResult("success", "1", server.data.tokenFor(1), "");
        AddReviewActivity activity = pages.open(AddReviewActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("zaltalin://www.zaltalin.com/review?poiid=1&star=40")));
        waitFor(() -> activity.findViewById(R.id.ll_add_photo) != null && activity.findViewById(R.id.review_content) != null);

        // A real 200 by 200 JPEG in the cache directory gives the picker result a path that
        // exists.
        File jpeg = new File(app.getCacheDir(), "noodles.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.findViewById(R.id.ll_add_photo).performClick();
        // The picker is started for a result. The test answers it itself with RESULT_OK and a
        // one-path list under the selected-photos key.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker hands back the chosen photo's path.
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(jpeg.getPath()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ReviewConstants.INSTANCE.getSelectedPhotosKey(), picked));
        waitFor(() -> find(activity.getWindow().getDecorView(), GridPhotoFragmentView.class) != null);

        // Tapping the picked photo opens it in the editor.
        GridPhotoFragmentView grid = (GridPhotoFragmentView) find(activity.getWindow().getDecorView(), GridPhotoFragmentView.class);
        // Position 0 taps the first picked photo, and no view is passed.
        grid.performItemClick(null, 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("/photoedit", edit.getData().getPath());
        // A copy of the started intent opens the editor.
        EditUploadShopPhotoActivity editor = pages.open(EditUploadShopPhotoActivity.class, new Intent(edit));
        idle();
        ((CommentEditText) editor.findViewById(R.id.photo_comment)).getMEdit().setText("紅燒牛肉麵");
        editor.findViewById(R.id.photo_next).performClick();
        // The editor's result code and intent go back to the review page as the answer to the edit
        // request, carrying the comment.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        ((EditText) activity.findViewById(R.id.review_content)).setText("湯頭濃郁，麵條很有嚼勁，還會再來。");
        // Counting poi 1's photos before the submit lets the wait detect the new upload. The last
        // photo in the list is taken as the one just sent.
        int before = server.data.where("photos", "poiId", 1).size();
        activity.findViewById(R.id.tv_ugc_submit).performClick();
        waitFor(() -> server.data.where("photos", "poiId", 1).size() > before);
        List<JsonObject> photos = server.data.where("photos", "poiId", 1);
        assertEquals("紅燒牛肉麵", photos.get(photos.size() - 1).get("comment").getAsString());
    }

    /** Deleting a dish photo in the middle leaves the price of the photo that takes its place as it was. */
    @Test
    public void deletingMiddlePhotoKeepsNextPhotosPrice() throws Exception {
        pages.start();
        ArrayList<PhotoItem> photos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            PhotoItem photo = new PhotoItem();
            photo.path = "/sdcard/DCIM/dish" + i + ".jpg";
            photo.tag = "菜色";
            photo.tagType = ReviewConfig.spanCount;
            photo.subTag = "牛肉麵";
            // The prices "100", "200" and "300" tell the photos apart after the delete.
            photo.price = String.valueOf(100 * i);
            photos.add(photo);
        }
        PhotoEditParams params = new PhotoEditParams();
        params.setShopId(1);
        params.setEnableCategory(1);
        params.setEnableDelete(1);
        params.putParcelableList(ReviewConstants.INSTANCE.getPhotosKey(), photos);
        params.putStringList(ReviewConstants.INSTANCE.getNewDishesStrKey(), new ArrayList<>(Collections.singletonList("牛肉麵")));
        // Index 1 opens the editor on the middle photo, dish2, priced "200".
        params.setIndex(1);
        // The URL opens the page, and the extras put in next carry the photo list and the dish
        // names.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.getNonEmptyUrl()));
        params.putExtrasInto(intent);
        EditUploadShopPhotoActivity editor = pages.open(EditUploadShopPhotoActivity.class, intent);
        idle();

        editor.findViewById(R.id.ugc_editupload_photo_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Deleting asks for confirmation, and the dialog's OK button, found by its text, confirms
        // it.
        ServedPages.withText(dialog.getWindow().getDecorView(), editor.getString(R.string.common_ok)).performClick();
        editor.findViewById(R.id.photo_next).performClick();
        List<PhotoItem> saved = shadowOf(editor).getResultIntent().getParcelableArrayListExtra(ReviewConstants.INSTANCE.getPhotosKey());
        assertEquals(2, saved.size());
        // Once dish2 is gone the list is dish1 then dish3. Index 1 must therefore hold dish3's
        // "300", not the deleted photo's "200".
        assertEquals("300", saved.get(1).price);
    }
}
