/*
 * Holds the string keys for the user id, the user profile and the review count change. They are
 * reachable both as public static fields and through getters on the INSTANCE singleton. The fields
 * are not final, so any code can reassign them, and each getter returns the current value.
 */
package tw.com.zaltalin.android.business.profile.constants;

public final class ProfileKeys {
    public static String userIdKey = "key_user_id";
    public static final ProfileKeys INSTANCE = new ProfileKeys();

    private ProfileKeys() {
    }

    public final String getUserIdKey() {
        return userIdKey;
    }

    public static String userProfileKey = "key_user_profile";

    public final String getUserProfileKey() {
        return userProfileKey;
    }

    public static String reviewCountChangeKey = "key_user_review_count_change";

    static {
        userIdKey = "key_user_id";
        userProfileKey = "key_user_profile";
        reviewCountChangeKey = "key_user_review_count_change";
    }

    public final String getReviewCountChangeKey() {
        return reviewCountChangeKey;
    }
}
