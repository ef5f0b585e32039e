/*
 * Loads an image from a URL into an ImageView, with an optional display-option type and an
 * optional loading listener.
 */
package tw.com.zaltalin.ipeenapp.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;

/**
 * 圖片載入
 */
public interface IImageLoader {

    void load(String url, ImageView view);

    void load(String url, ImageView view, DisplayImageOptionsType type);

    void load(String url, ImageView view, ImageLoadingListener listener, DisplayImageOptionsType type);
}
