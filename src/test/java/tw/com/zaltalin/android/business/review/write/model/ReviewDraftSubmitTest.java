package tw.com.zaltalin.android.business.review.write.model;

import static org.junit.Assert.assertEquals;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewPicVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewSubmitModule;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The review a member writes reaches the server with its star, text and the uploaded photo. */
@RunWith(RobolectricTestRunner.class)
public class ReviewDraftSubmitTest {

    @Test
    public void submitModuleCarriesStarTextAndPhoto() {
        ReviewDraft draft = new ReviewDraft();
        draft.setPoiId(1);
        draft.setStar(40);
        draft.setContent("牛肉麵湯頭濃郁，麵條很有嚼勁。");
        draft.addPicUrls(Arrays.asList("/sdcard/dish.png"));
        PhotoItem photo = draft.getPictures().get(0);
        // The upload callback stores the server URL, the photo editor writes the caption.
        photo.url = "http://127.0.0.1/photo/dish.png";
        photo.setComment("招牌牛肉麵");

        ZaltalinReviewSubmitModule module = draft.toSubmitModule();
        assertEquals(40, module.getStar());
        assertEquals("牛肉麵湯頭濃郁，麵條很有嚼勁。", module.getContent());
        ZaltalinReviewPicVO pic = module.getPicList().get(0);
        assertEquals("http://127.0.0.1/photo/dish.png", pic.getUrl());
        assertEquals("招牌牛肉麵", pic.getPicComment());
    }
}
