/*
 * Thin bridges from an ImageView to the loader that ImageLoader.instance.getLoader returns for the
 * view's context, for drawable resource ids and for URL strings. The ten-argument loadImage
 * methods fetch that loader and forward every argument unchanged. The mask-taking overloads first
 * overwrite selected arguments with defaults, then call the matching ten-argument method.
 * loadAvatar is a URL load with fixed avatar placeholders.
 */
package tw.com.zaltalin.android.custom.navigation;

import android.content.Context;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.custom.tracking.ImageLoader;
import tw.com.zaltalin.ipeenapp.R;

/**
 * 用来加载图片
 *
 */
public final class ImageViewKt {


    /**
     * Only the view and scaleType are null-checked, and the loader is looked up from the view's
     * context on every call rather than kept.
     */
    public static final void loadImage(ImageView $receiver, int resId, int maxWidth, int maxHeight, int cornerRadius, int placeHolderId, int errorPlaceHolderId, ImageView.ScaleType scaleType, int borderColor, int borderWidth) {
        Intrinsics.checkParameterIsNotNull($receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(scaleType, "scaleType");
        ImageLoader.ImageLoaderInstance companion = ImageLoader.instance;
        Context context = $receiver.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "this.context");
        companion.getLoader(context).loadImage($receiver, resId, maxWidth, maxHeight, cornerRadius, placeHolderId, errorPlaceHolderId, scaleType, borderColor, borderWidth);
    }

    /**
     * Bits 2 through 256 of mask each replace one argument with a default before delegating: 2
     * maxWidth, 4 maxHeight, 8 cornerRadius, 16 placeholder, 32 error placeholder, 64 scale type,
     * 128 border color, 256 border width. For example, mask 80 (16 | 64) loads with
     * R.color.image_placeholder and CENTER_CROP but keeps the caller's sizes, corners and border.
     * resId is never defaulted.
     */
    public static void loadImage(ImageView view, int resId, int maxWidth, int maxHeight, int cornerRadius, int placeHolderId, int errorPlaceHolderId, ImageView.ScaleType scaleType, int borderColor, int borderWidth, int mask, Object marker) {
        if ((mask & 2) != 0) {
            maxWidth = 0;
        }

        if ((mask & 4) != 0) {
            maxHeight = 0;
        }

        if ((mask & 8) != 0) {
            cornerRadius = 0;
        }

        if ((mask & 16) != 0) {
            placeHolderId = R.color.image_placeholder;
        }

        if ((mask & 32) != 0) {
            errorPlaceHolderId = R.drawable.error_image_layer_list;
        }

        if ((mask & 64) != 0) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        }

        if ((mask & 128) != 0) {
            borderColor = 0;
        }

        if ((mask & 256) != 0) {
            borderWidth = 0;
        }

        loadImage(view, resId, maxWidth, maxHeight, cornerRadius, placeHolderId, errorPlaceHolderId, scaleType, borderColor, borderWidth);
    }

    /**
     * Only the URL and width vary. The other arguments are fixed here, including a null scale
     * type, and the final int is passed to ImageLoader.loadImage$default as given.
     */
    public static final void loadAvatar(ImageView $receiver, String avatarUrl, int width) {
        Intrinsics.checkParameterIsNotNull($receiver, "receiver$0");
        ImageLoader.ImageLoaderInstance companion = ImageLoader.instance;
        Context context = $receiver.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "this.context");

        ImageLoader.loadImage$default(companion.getLoader(context), $receiver, avatarUrl, width, 0, 0, R.drawable.bg_circle_image_placeholder, R.drawable.user_avatar_placeholder, null, 0, 0, 920, null);
    }

    public static final void loadImage(ImageView $receiver, String imageUrl, int maxWidth, int maxHeight, int cornerRadius, int placeHolderId, int errorPlaceHolderId, ImageView.ScaleType scaleType, int borderColor, int borderWidth) {
        Intrinsics.checkParameterIsNotNull($receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(scaleType, "scaleType");
        ImageLoader.ImageLoaderInstance companion = ImageLoader.instance;
        Context context = $receiver.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "this.context");
        companion.getLoader(context).loadImage( $receiver, imageUrl, maxWidth, maxHeight, cornerRadius, placeHolderId, errorPlaceHolderId, scaleType, borderColor, borderWidth  );
    }

    /**
     * Uses the same bit layout as the resource-id overload above, so a mask built for one works
     * for the other; the URL string passes through untouched.
     */
    public static void loadImage(ImageView $receiver, String imageUrl, int maxWidth, int maxHeight, int cornerRadius, int placeHolderId, int errorPlaceHolderId, ImageView.ScaleType scaleType, int borderColor, int borderWidth, int mask, Object marker) {
        if ((mask & 2) != 0) {
            maxWidth = 0;
        }

        if ((mask & 4) != 0) {
            maxHeight = 0;
        }

        if ((mask & 8) != 0) {
            cornerRadius = 0;
        }

        if ((mask & 16) != 0) {
            placeHolderId = R.color.image_placeholder;
        }

        if ((mask & 32) != 0) {
            errorPlaceHolderId = R.drawable.error_image_layer_list;
        }

        if ((mask & 64) != 0) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        }

        if ((mask & 128) != 0) {
            borderColor = 0;
        }

        if ((mask & 256) != 0) {
            borderWidth = 0;
        }

         loadImage( $receiver,  imageUrl,  maxWidth,  maxHeight,  cornerRadius,  placeHolderId,  errorPlaceHolderId,  scaleType, borderColor, borderWidth);

    }

}
