/*
 * Shared request codes, key names, action names and limits for the review-writing screens, held as
 * public static fields and read through instance getters on INSTANCE. Every field except noneValue
 * is non-final, so any code can reassign it and each getter returns the current value rather than
 * the initial one. ReviewUploadPhotoAgent reads the select and edit request codes, several keys
 * and the photo and dish action names through INSTANCE.
 */
package tw.com.zaltalin.android.business.review.write.config;

public final class ReviewConstants {
    public static final ReviewConstants INSTANCE = new ReviewConstants();
    // Java callers reach the same instance as Companion, Kotlin callers read the fields below.
    public static final ReviewConstants Companion = INSTANCE;
    /**
     * The three request codes (1000, 300, 1010) differ; ReviewUploadPhotoAgent tests the select
     * code before the edit code, so if the two were made equal the select branch would take every
     * such result.
     */
    public static int selectPhotoRequestCode = 1000;
    public static int editPhotoRequestCode = 300;
    public static int photoSourceType = 1;
    public static int dishRequestCode = 1010;
    /**
     * ReviewUploadPhotoAgent uses some of these as Intent extra keys and some as whiteboard keys;
     * sender and receiver must use the same string, for example the edit result carries pictures
     * under photos and new dish names under new_dishes_str.
     */
    public static String reviewDataKey = "review_data";
    public static String reviewModelKey = "review_model";
    public static String photosKey = "photos";
    public static String selectedPhotosKey = "selectedPhotos";
    public static String currentPhotoNumKey = "current_photo_num";
    public static String dishDataChangeKey = "dish_data_change_key";
    public static String dishAddListKey = "dish_add_list_key";
    public static String photoChangedAction = "photo_changed";
    public static String dishChangedAction = "dish_changed";
    public static String reviewScoreChangedAction = "review_score_changed";
    public static int maxPhotoCount = 9;
    public static String poiIdKey = "poiid";
    public static String reviewIdKey = "reviewid";
    public static String starKey = "star";
    public static String assetsKey = "assets";
    public static String maxKey = "max";
    public static String dishesKey = "dishes";
    public static String newDishesListKey = "new_dishes_list";
    public static String newDishesStrKey = "new_dishes_str";
    public static int singleSelectFlag = 1;
    /**
     * The only final field, so unlike the others it cannot be reassigned.
     */
    public static final int noneValue = 0;

    private ReviewConstants() {
    }

    public final int getSelectPhotoRequestCode() {
        return selectPhotoRequestCode;
    }

    public final int getEditPhotoRequestCode() {
        return editPhotoRequestCode;
    }

    public final int getPhotoSourceType() {
        return photoSourceType;
    }

    public final int getDishRequestCode() {
        return dishRequestCode;
    }

    public final String getReviewDataKey() {
        return reviewDataKey;
    }

    public final String getReviewModelKey() {
        return reviewModelKey;
    }

    public final String getPhotosKey() {
        return photosKey;
    }

    public final String getSelectedPhotosKey() {
        return selectedPhotosKey;
    }

    public final String getCurrentPhotoNumKey() {
        return currentPhotoNumKey;
    }

    public final String getDishDataChangeKey() {
        return dishDataChangeKey;
    }

    public final String getDishAddListKey() {
        return dishAddListKey;
    }

    public final String getPhotoChangedAction() {
        return photoChangedAction;
    }

    public final String getDishChangedAction() {
        return dishChangedAction;
    }

    public final String getReviewScoreChangedAction() {
        return reviewScoreChangedAction;
    }

    public final int getMaxPhotoCount() {
        return maxPhotoCount;
    }

    public final String getPoiIdKey() {
        return poiIdKey;
    }

    public final String getReviewIdKey() {
        return reviewIdKey;
    }

    public final String getStarKey() {
        return starKey;
    }

    public final String getAssetsKey() {
        return assetsKey;
    }

    public final String getMaxKey() {
        return maxKey;
    }

    public final String getDishesKey() {
        return dishesKey;
    }

    public final String getNewDishesListKey() {
        return newDishesListKey;
    }

    public final String getNewDishesStrKey() {
        return newDishesStrKey;
    }

    public final int getSingleSelectFlag() {
        return singleSelectFlag;
    }

    public final int getNoneValue() {
        return noneValue;
    }
}
