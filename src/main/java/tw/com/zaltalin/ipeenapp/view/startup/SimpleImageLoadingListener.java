package tw.com.zaltalin.ipeenapp.view.startup;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import tw.com.zaltalin.ipeenapp.utils.AppLog;

/**
 * Base Universal Image Loader listener bound to a popup. It only logs start, failure and
 * cancellation under the popup tag, leaving onLoadingComplete to subclasses. As used in
 * injectData, a failed or cancelled load therefore leaves the popup hidden with its countdown not
 * started.
 */
abstract class SimpleImageLoadingListener implements ImageLoadingListener {
    
    final FullPopUpMesssage popup;
    
    SimpleImageLoadingListener(FullPopUpMesssage popup){
        this.popup = popup;
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "image loading cancel");
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "image loading fail");
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "image loading start");
    }

}
