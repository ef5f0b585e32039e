/*
 * Prepares an image file for upload as a JPEG request body. It reads the image bounds, works out a
 * target size from the width and height limits, decodes and scales the bitmap, applies the EXIF
 * orientation through a matrix, and re-encodes the result at the requested quality.
 * compressToRequestBody drives the whole path, with decodeScaledBitmap and readExifMatrix as its
 * two steps. The static overload fills in default limits before delegating to it.
 */
package tw.com.zaltalin.android.custom.tracking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.sankuai.meituan.android.knb.image.KNBImageUtil;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import tw.com.zaltalin.android.base.ZaltaLinApplication;
import tw.com.zaltalin.ipeenapp.R;

public final class ImageCompressor {

    public static final ImageCompressor INSTANCE = new ImageCompressor();

    private ImageCompressor() {
    }

    /**
     * Returns the identity matrix for a null file. Returns null when the EXIF data cannot be read,
     * or when the orientation is 0, 1 or outside 2-8; a null result tells the caller to skip the
     * transform.
     */
    private final Matrix readExifMatrix(File file) {
        Matrix matrix = new Matrix();
        if (file == null) {
            return matrix;
        }
        try {
            // EXIF orientation values 2-8 describe mirroring and rotation
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", 0)) {
                case 2:
                    matrix.preScale(-1.0f, 1.0f);
                    return matrix;
                case 3:
                    matrix.postRotate(180.0f);
                    return matrix;
                // Cases 4, 5 and 7 break out of the switch instead of returning, so they also get
                // the vertical flip below. Case 4 is the flip alone, case 5 is a 90-degree turn
                // plus the flip, and case 7 is a -90-degree turn plus the flip.
                case 4:
                    break;
                case 5:
                    matrix.postRotate(90.0f);
                    break;
                case 6:
                    matrix.postRotate(90.0f);
                    return matrix;
                case 7:
                    matrix.postRotate(-90.0f);
                    break;
                case 8:
                    matrix.postRotate(270.0f);
                    return matrix;
                default:
                    return null;
            }
            matrix.preScale(1.0f, -1.0f);
        } catch (IOException e) {
            matrix = null;
        }
        return matrix;
    }

    /**
     * The bits of mask choose defaults: bit 2 sets maxWidth and bit 4 sets maxHeight to
     * Integer.MIN_VALUE, and bit 8 sets maxBitMapSize to 100. With mask 14 all three defaults
     * apply, which meets the no-limit check in compressToRequestBody, so the file is sent
     * unchanged.
     */
    public static RequestBody compressToRequestBody(ImageCompressor compressor,
            String filePath, int maxWidth, int maxHeight, int maxBitMapSize,
            int mask, Object it) {
        if ((mask & 2) != 0)
            maxWidth = Integer.MIN_VALUE;
        if ((mask & 4) != 0)
            maxHeight = Integer.MIN_VALUE;
        if ((mask & 8) != 0)
            maxBitMapSize = 100;
        return compressor.compressToRequestBody(filePath, maxWidth, maxHeight, maxBitMapSize);
    }

    /**
     * file and options are both required, and options must already hold the source bounds in
     * outWidth and outHeight. After sampling, the decoded bitmap is scaled to exactly reqWidth by
     * reqHeight. Any Throwable is logged rather than thrown: the result is null if decoding
     * failed, or the unscaled decode if only the scaling failed.
     */
    public final Bitmap decodeScaledBitmap(int reqWidth, int reqHeight,
            BitmapFactory.Options options, File file) throws IllegalArgumentException {
        if (file == null) {
            throw new IllegalArgumentException("the file cannot be null.");
        }
        if (options == null) {
            throw new IllegalArgumentException("the options cannot be null.");
        }
        Bitmap bitmap = null;
        try {
            KNBImageUtil.calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options, file);
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
            }
        } catch (Throwable e) {
            Logger.log$default(e.getMessage() + "" + e.toString(), null, 2, null);
        }
        return bitmap;
    }

    public final RequestBody compressToRequestBody(String fileName,
            int maxBitMapWidth, int maxBitMapHeight, int maxBitMapSize) {
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            int defaultQuality = 100;
            // With no size limit and full quality, the original file bytes are sent as they are:
            // no decode, no EXIF rotation and no re-encode.
            if (maxBitMapWidth <= 0 && maxBitMapHeight <= 0 && maxBitMapSize == 100) {
                return RequestBodyBuilder.build(file, "image/jpeg");
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the dimensions are read into options, and these same options are then passed on
            // to decodeScaledBitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            // Taking the smaller ratio keeps the aspect ratio while fitting both limits; a limit
            // that is not set counts as Double.MAX_VALUE. Example: a 4000x3000 image with maxWidth
            // 1000 and no height limit gives a ratio of 0.25, so 1000x750. A 500x400 image with
            // the same limit gives 2.0 and is enlarged to 1000x800.
            if (maxBitMapWidth > 0 || maxBitMapHeight > 0) {
                double widthScale = Double.MAX_VALUE;
                double heightScale;
                if (maxBitMapHeight <= 0) {
                    heightScale = Double.MAX_VALUE;
                } else {
                    heightScale = (double) maxBitMapHeight / (double) outHeight;
                }
                if (maxBitMapWidth > 0) {
                    widthScale = (double) maxBitMapWidth / (double) outWidth;
                }
                double min = Math.min(heightScale, widthScale);
                outWidth = (int) ((double) outWidth * min);
                outHeight = (int) ((double) outHeight * min);
            }
            Bitmap bitmap = decodeScaledBitmap(outWidth, outHeight, options, file);
            Matrix matrix = readExifMatrix(file);
            // The matrix is applied only when both a matrix and a bitmap exist.
            if (matrix != null && bitmap != null) {
                try {
                    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, outWidth, outHeight, matrix, true);
                    if (rotated != null) {
                        bitmap = rotated;
                    }
                } catch (OutOfMemoryError e) {
                    // keep the unrotated bitmap
                }
            }
            // If there is still no bitmap here, the method fails with the app's localized
            // compress-failed string.
            if (bitmap == null) {
                throw new RuntimeException(ZaltaLinApplication.Companion.getApplication()
                        .getString(R.string.common_photo_compress_failed));
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                // maxBitMapSize is used as the JPEG quality (0-100). A value of zero or less falls
                // back to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, maxBitMapSize > 0 ? maxBitMapSize : defaultQuality, stream);
            } catch (Exception e) {
                // an empty body is sent when compression fails
            }
            return RequestBodyBuilder.build(stream.toByteArray(), "image/jpeg");
        }
        return null;
    }
}
