/*
 * Wraps the process-wide Universal Image Loader behind one lazily made instance, reached through
 * instance.getLoader. Constructing the wrapper initialises the library once with its default
 * configuration. loadImage then builds display options on each call, and loadImage$default fills
 * in the defaulted arguments before delegating to the URL form.
 */
package tw.com.zaltalin.android.custom.tracking;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import tw.com.zaltalin.ipeenapp.R;

/**
 * Loads the app's images into their views: drawables directly, addresses through Universal Image
 * Loader with the placeholder while loading and the error image when loading fails. The *$default
 * form takes a bit mask whose set bits select the arguments replaced by their defaults.
 */
public final class ImageLoader {

    /**
     * The holder is needed because the wrapper's constructor is private; only getLoader creates
     * the wrapper.
     */
    public static final ImageLoaderInstance instance = new ImageLoaderInstance();

    public static final class ImageLoaderInstance {
        private ImageLoader loader;

        /** The one loader of the app, made with the application context on the first call. */
        public synchronized ImageLoader getLoader(Context context) {
            if (loader == null) {
                // The application context lives as long as the process, so the shared loader holds
                // no Activity.
                loader = new ImageLoader(context.getApplicationContext());
            }
            return loader;
        }
    }

    private final com.nostra13.universalimageloader.core.ImageLoader loader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    private ImageLoader(Context context) {
        // The library instance is shared, so it is configured only if it holds no configuration
        // yet.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public void loadImage(ImageView view, int resId, int maxWidth, int maxHeight, int cornerRadius,
            int placeHolderId, int errorPlaceHolderId, ImageView.ScaleType scaleType, int borderColor, int borderWidth) {
        view.setScaleType(scaleType);
        view.setImageResource(resId);
    }

    public void loadImage(ImageView view, String imageUrl, int maxWidth, int maxHeight, int cornerRadius,
            int placeHolderId, int errorPlaceHolderId, ImageView.ScaleType scaleType, int borderColor, int borderWidth) {
        view.setScaleType(scaleType);
        // A loading image shows placeHolderId, while a null or empty URI and a failed load both
        // show errorPlaceHolderId. Results are cached in memory and on disk.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeHolderId)
                .showImageForEmptyUri(errorPlaceHolderId)
                .showImageOnFail(errorPlaceHolderId)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // A radius of 0 or less keeps the default displayer, so the bitmap is shown unrounded.
        if (cornerRadius > 0) {
            options.displayer(new RoundedBitmapDisplayer(cornerRadius));
        }
        // A photo on the device comes as its bare path, which Universal Image Loader reads only as a file URI.
        boolean devicePath = imageUrl != null && imageUrl.startsWith("/");
        loader.displayImage(devicePath ? "file://" + imageUrl : imageUrl, view, options.build());
    }

    public static void loadImage$default(ImageLoader loader, ImageView view, String imageUrl, int maxWidth, int maxHeight,
            int cornerRadius, int placeHolderId, int errorPlaceHolderId, ImageView.ScaleType scaleType, int borderColor,
            int borderWidth, int mask, Object marker) {
        // Each bit replaces one argument, starting at 4 for maxWidth. A mask of 96 (32 + 64) swaps
        // in the default placeholder and error image and keeps every other argument as passed.
        // view and imageUrl are always passed through.
        loader.loadImage(view, imageUrl,
                (mask & 4) != 0 ? 0 : maxWidth,
                (mask & 8) != 0 ? 0 : maxHeight,
                (mask & 16) != 0 ? 0 : cornerRadius,
                (mask & 32) != 0 ? R.color.image_placeholder : placeHolderId,
                (mask & 64) != 0 ? R.drawable.error_image_layer_list : errorPlaceHolderId,
                (mask & 128) != 0 ? ImageView.ScaleType.CENTER_CROP : scaleType,
                (mask & 256) != 0 ? 0 : borderColor,
                (mask & 512) != 0 ? 0 : borderWidth);
    }
}
