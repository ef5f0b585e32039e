// Stand-in for the KNB library's image helper: picks the sample size for decoding a picture at a wanted size.
package com.sankuai.meituan.android.knb.image;

import android.graphics.BitmapFactory;

import java.io.File;

public final class KNBImageUtil {

    private KNBImageUtil() {
    }

    /**
     * Sets the largest power-of-two sample size that keeps the decoded picture at least as large as
     * the wanted size, and readies the options for a full decode of the file.
     */
    public static int calculateInSampleSize(int reqWidth, int reqHeight, int width, int height,
            BitmapFactory.Options options, File file) {
        int sampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0 && width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return sampleSize;
    }
}
