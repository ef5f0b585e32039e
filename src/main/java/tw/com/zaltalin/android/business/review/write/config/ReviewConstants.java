package tw.com.zaltalin.android.business.review.write.config;

/**
 * Singleton holding the request codes and the whiteboard and Intent-extra keys of the review form.
 * The fields have no setters, so they keep these values.
 */
public final class ReviewConstants {
    public static final ReviewConstants INSTANCE = new ReviewConstants();
    /**
     * Request codes must differ from each other, because onActivityResult tells results apart only
     * by this number.
     */
    private static int selectPhotoRequestCode = 1000;
    private static int editPhotoRequestCode = 300;
    private static int photoSourceType = 1;
    private static int dishRequestCode = 1010;
    /**
     * Sender and receiver must use the same key. If only one side is renamed, the other gets null
     * extras or whiteboard values without any error.
     */
    private static String reviewDataKey = "review_data";
    private static String reviewModelKey = "review_model";
    private static String photosKey = "photos";
    private static String selectedPhotosKey = "selectedPhotos";
    private static String currentPhotoNumKey = "current_photo_num";
    private static String dishDataChangeKey = "dish_data_change_key";
    private static String dishAddListKey = "dish_add_list_key";
    /**
     * Action names on the whiteboard. photoChangedAction carries a boolean, and only true makes
     * ReviewUploadPhotoAgent reload the draft.
     */
    private static String photoChangedAction = "photo_changed";
    private static String dishChangedAction = "dish_changed";
    private static String reviewScoreChangedAction = "review_score_changed";
    private static int maxPhotoCount = 9;
    private static String poiIdKey = "poiid";
    private static String reviewIdKey = "reviewid";
    private static String starKey = "star";
    private static String assetsKey = "assets";
    private static String maxKey = "max";
    private static String dishesKey = "dishes";
    private static String newDishesListKey = "new_dishes_list";
    private static String newDishesStrKey = "new_dishes_str";
    private static int singleSelectFlag = 1;
    private static final int noneValue = 0;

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
