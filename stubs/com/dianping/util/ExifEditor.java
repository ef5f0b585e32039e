// Stand-in for Dianping's ExifEditor (com.dianping.util): sets EXIF tags of a JPEG through android.media.ExifInterface.
package com.dianping.util;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifEditor {
    private final ExifInterface exif;

    public ExifEditor(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    public ExifEditor setAttribute(String tag, String value) {
        exif.setAttribute(tag, value);
        return this;
    }

    public void save() throws IOException {
        exif.saveAttributes();
    }
}
