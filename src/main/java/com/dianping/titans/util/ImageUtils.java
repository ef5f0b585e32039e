/*
 * Helpers for image and view handling: dpToPx turns dp sizes into pixels and supplies
 * scaleBitmap's height bounds, downloadBitmap fetches and decodes an image over HTTP, and the view
 * methods switch visibility. Every method accepts null input and then returns the input or null,
 * or does nothing, instead of throwing.
 */
package com.dianping.titans.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tw.com.zaltalin.android.custom.url.UrlRewriter;

public class ImageUtils {
    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: at density 2.0, 24dp gives 48 and
     * 40dp gives 80. Without a context the dp value comes back truncated and unscaled.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Scales with the aspect ratio kept, or returns the original when no scaling is needed or
     * possible. With fitWidth the height is forced to 40dp; otherwise it is clamped into the 24dp
     * to 40dp range.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bm, boolean fitWidth) {
        if (bm == null || context == null) {
            return bm;
        }

        float newHeight = 0f;
        float newWidth = 0f;

        float width = bm.getWidth();
        float height = bm.getHeight();

        float minHeight = dpToPx(context, 24f);
        float maxHeight = dpToPx(context, 40f);

        if (fitWidth) {
            if (height == maxHeight) {
                return bm;
            }

            newWidth = width * maxHeight / height;
            newHeight = maxHeight;
        } else {
            if (height >= minHeight && height <= maxHeight) {
                return bm;
            }

            // Example at density 2.0: a 200x40 bitmap is under the 48px minimum and becomes
            // 240x48, and a 100x160 bitmap over 80px becomes 50x80.
            if (height < minHeight) {
                newWidth = width * minHeight / height;
                newHeight = minHeight;
            } else if (height > maxHeight) {
                newWidth = width * maxHeight / height;
                newHeight = maxHeight;
            } else {
                newWidth = width;
                newHeight = height;
            }
        }

        int trueWidth = (int) newWidth;
        int trueHeight = (int) newHeight;

        // Truncation can give zero width for a very narrow bitmap, so the original is kept.
        if (trueWidth <= 0 || trueHeight <= 0) {
            return bm;
        }

        try {
            Bitmap newbm = Bitmap.createScaledBitmap(bm, trueWidth, trueHeight, true);
            return newbm;
        } catch (OutOfMemoryError e) {
            return bm;
        }
    }

    /**
     * Returns null on an empty URL, on any exception, or when the data can't be decoded. The
     * timeout covers connecting only and is skipped when zero or negative.
     */
    public static Bitmap downloadBitmap(String url, int timeout) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        HttpURLConnection conn = null;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            conn = (HttpURLConnection) com.meituan.metrics.traffic.connection.UrlConnectionWrapper.wrap(UrlRewriter.openRewrittenConnection(new URL(url)));
            if (timeout > 0) {
                conn.setConnectTimeout(timeout);
            }
            conn.setDoInput(true);
            conn.setUseCaches(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            bitmap = null;
        } finally {
            // The stream is closed before the connection is released, and errors while closing are
            // ignored so the decoded bitmap is still returned.
            try {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    public static void showView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also removes the view from layout, while INVISIBLE keeps its space.
     */
    public static void hideView(View view, boolean gone) {
        if (view == null) {
            return;
        }
        view.setVisibility(gone ? View.GONE : View.INVISIBLE);
    }

    public static void updateVisibility(View view, boolean show, boolean gone) {
        if (show) {
            showView(view);
        } else {
            hideView(view, gone);
        }
    }
}
