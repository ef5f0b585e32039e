// Stand-in for Dianping's ImageSizeUtils (com.dianping.util.image): an image file's size from its header.
package com.dianping.util.image;

import android.graphics.BitmapFactory;

public class ImageSizeUtils {

    /** Width and height of the image file at path; -1 for each when it does not decode. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
