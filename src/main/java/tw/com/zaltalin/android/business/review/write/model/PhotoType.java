/*
 * Holds only constants, and the private constructor keeps the class from being instantiated.
 */
package tw.com.zaltalin.android.business.review.write.model;

/**
 * Values of PhotoItem's type (tagType): 0 is a photo without category; a dish photo has the value
 * ReviewConfig's span count gives it.
 */
public final class PhotoType {
    public static final int DISH = 1;

    private PhotoType() {
    }
}
