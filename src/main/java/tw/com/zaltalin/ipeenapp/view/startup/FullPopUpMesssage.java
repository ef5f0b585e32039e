/*
 * Drives a full-screen image popup on the main screen. check() either resumes a running countdown
 * or, when TipManager says a check is due, starts a GetMainPopupTip request; MainActivity passes
 * the cover-ad result to injectData, which loads the first item's photo and, once it has loaded,
 * fades the popup in and starts a 15-second countdown. The countdown's end, the close button, a
 * photo tap and the back key while counting all go through closeView. mCountDowning,
 * mCountDownInterval and mTimer are shared state: onPaused cancels the timer but keeps the flag
 * and the remaining time, so the next check() resumes from where it stopped.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.TipManager;
import tw.com.zaltalin.ipeenapp.biz.cmd.tip.GetMainPopupTip;
import tw.com.zaltalin.ipeenapp.biz.cmd.tip.GetMainPopupTip.MainPagePopUpViewData;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.model.constants.GaEventCategory;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.GaEventData;

class FullPopUpMesssage implements View.OnClickListener {

    private final IImageLoader mImageLoader;
    final View mPopupView;
    private final ImageView mPopupPhoto;
    private final View mCloseView;
    private final TipCancelView mCloseLine;
    CountDownTimer mTimer;
    /**
     * Remaining milliseconds, updated on each tick and used as the length of the next timer;
     * iniTimer(true) resets it to defaultCountDown.
     */
    long mCountDownInterval;
    final TextView mCountDownText;
    private final TipManager mTipManager;
    private GetMainPopupTip.MainPagePopUpViewData mMainPagePopUpViewData;
    private final ObjectAnimator animationFadeout;
    final ObjectAnimator animationFadein;
    /**
     * Package names tried in order by getInstalledBrowserIntent.
     */
    private final String[] browsers ;
    private final long defaultCountDown ;
    private final long defaultAnimationTime ;
    /**
     * True from image load until closeView; onPaused leaves it set so that check() restarts the
     * countdown.
     */
    boolean mCountDowning ;
    /**
     * Set when a request is sent and cleared in injectData, so repeated check() calls don't send a
     * second request.
     */
    private boolean inApiChecking ;
    final MainActivity activity;

    public FullPopUpMesssage(MainActivity activity) {
        this.activity = activity;
        defaultCountDown = 15000L;
        defaultAnimationTime = 500L;
        mCountDownInterval = defaultCountDown;
        browsers = new String[] {};
        mPopupView = activity.findViewById(R.id.popup);
        mPopupPhoto = (ImageView) activity.findViewById(R.id.popupPhoto);
        mCloseView = activity.findViewById(R.id.popupClose);
        mCloseLine = (TipCancelView) activity.findViewById(R.id.popupCloseLine);
        mCountDownText = (TextView) activity.findViewById(R.id.countDownText);
        mCloseView.setOnClickListener(this);
        mPopupPhoto.setOnClickListener(this);
        mTipManager = new TipManager(activity);
        mImageLoader = SystemUtil.newImageLoader(activity);
        animationFadein = ObjectAnimator.ofFloat(mPopupView, "alpha", 1f);
        animationFadein.addListener(new SimpleAnimatorListener(this){

            @Override
            public void onAnimationEnd(Animator animation) {
                AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "fade in end");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "fade in start");
                // Alpha is set to 0 and the view made visible when the fade-in starts.
                popup.mPopupView.setAlpha(0);
                popup.mPopupView.setVisibility(View.VISIBLE);
            }
            
        });
        animationFadeout = ObjectAnimator.ofFloat(mPopupView, "alpha", 0f);
        animationFadeout.addListener(new SimpleAnimatorListener(this){

            @Override
            public void onAnimationEnd(Animator animation) {
                AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "fade out end");
                // GONE after the fade-out, so the hidden popup takes no layout space and gets no
                // clicks.
                popup.mPopupView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "fade out start");
            }
            
        });
    }

    @Override
    public void onClick(View view) {
        // Both the close button and the photo close the popup first; the photo then also opens the
        // item's link.
        switch(view.getId()){
        case R.id.popupClose:
            closeView(true);
            break;
        case R.id.popupPhoto:
            closeView(true);
            try{
                Intent browserIntent = getInstalledBrowserIntent();
                browserIntent.setData(Uri.parse(mMainPagePopUpViewData.getLink()));
                activity.startActivity(browserIntent);
            }
            catch(Exception e){
                
            }
            finally{
                // In finally, so the ad click is sent to analytics whether or not the link opened.
                SystemUtil.GATrackEvent(new GaEventData("點擊廣告", "九宮格全版廣告", GaEventCategory.HomeAD));
            }
            
            break;
        }

    }

    /**
     * Clears the flag first, so pause, back and check() no longer treat the popup as counting. It
     * then records the next check time with whether the user closed it, stops the timer and fades
     * out over 500 ms. Only injectData with no data passes false.
     */
    final void closeView(boolean fromUser) {
        mCountDowning = false;
        mTipManager.logMainNextCheckTime(fromUser);
        if(mTimer != null)
            mTimer.cancel();
        animationFadeout.setDuration(defaultAnimationTime).start();

    }
    /**
     * Consumes the back key only while counting down; otherwise MainActivity falls back to the
     * default back behaviour.
     */
    public boolean onBackPressedHandled(){
        boolean handled ;
        if(mCountDowning){
            closeView(true);
            handled =  true;
        }
        else{
            handled = false;
        }    
        return handled;
    }
    /**
     * On return from login, onActivityResult runs before onResume, so this check() runs first. The
     * following onResume check() is then stopped by inApiChecking if a request is already pending.
     */
    void loginBack(){
        activity.mToLogin = false;
        check();
    }
    void onPaused() {
        if (mCountDowning) {
            // Cancel only; mCountDowning and mCountDownInterval stay as they are, so resuming
            // continues the same countdown.
            mTimer.cancel();
        }
    }
    
    void onResume() {
        // Skipped while a login redirect is pending; loginBack does the check instead.
        if(!activity.mToLogin)
            check();
    }
    
    void check() {
        if (mCountDowning) {// 倒數計時中
            AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "countDowning");
            // Rebuilds the timer from the remaining time: paused with 9400 ms left gives a new
            // 9400 ms timer.
            iniTimer(false);
            mTimer.start();
        }
        else if (!inApiChecking && mTipManager.needCheckMainApi()) {// 呼叫api
            AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "inApiChecking");
            inApiChecking = true;
            new GetMainPopupTip(activity).execute("");
        }
    }
    /**取得瀏覽器**/
    Intent getInstalledBrowserIntent(){
        // The package is set to the first entry SystemUtil reports as installed; if none match,
        // the package stays unset and Android picks the handler for the link.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        for (String browser : browsers) {
            if (SystemUtil.checkApkExist(activity, browser)) {
                intent.setPackage(browser);
                break;
            }
        }
        return intent;
    }
    void iniTimer(boolean resetCountDownInterval){
        if(resetCountDownInterval)
            mCountDownInterval = defaultCountDown;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // The remaining time comes from mCountDownInterval and the timer ticks every second.
        mTimer = new CountDownTimer(mCountDownInterval, 1000) {
    
            @Override
            public void onTick(long millisUntilFinished) {
                mCountDownInterval = millisUntilFinished;
                // Integer division truncates, so 9400 ms left shows as 9.
                mCountDownText.setText(activity.getResources().getString(
                        R.string.main_tip_timer, ((millisUntilFinished / 1000) + "")));
            }
    
            @Override
            public void onFinish() {
                // Running out counts as a user close, the same as tapping close.
                closeView(true);
            }
        };
    }
    void injectData(List<MainPagePopUpViewData> data){
        // Cleared even when the result is empty, so a later check() may ask again.
        inApiChecking = false;
        if (data != null && !data.isEmpty()) {
            // Built here with the full 15000 ms so that mTimer exists before the image listener
            // starts it.
            iniTimer(true);
            // Only the first item is shown.
            mMainPagePopUpViewData = data.get(0);
            mCloseLine.setCrossLineColor(mMainPagePopUpViewData.getCloseHex());
            // The countdown colour comes without a leading '#', which is added before
            // Color.parseColor.
            mCountDownText.setTextColor(Color.parseColor("#"
                    + mMainPagePopUpViewData.getCountDownHex()));
            mImageLoader.load(mMainPagePopUpViewData.getPhoto(), this.mPopupPhoto,
                    new SimpleImageLoadingListener(this){

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                Bitmap loadedImage) {
                          // The popup shows only after the image has loaded, and the countdown
                          // starts at that point.
                          popup.mPopupView.setVisibility(View.VISIBLE);
                          SystemUtil.GATrackScreenNameByScreenLabel(GaEventCategory.HomeAD.name(), popup.activity);
                          AppLog.d(MainActivity.TAG_TIP_POPUP_FULL, "image loading complete");
                          popup.animationFadein.setDuration(defaultAnimationTime).start();
                          popup.mCountDowning = true;
                          popup.mTimer.start();
                        }
                        
                    }, DisplayImageOptionsType.Flashbuy);
        }
        else {
            // With null or no items, closeView(false) records a non-user close and fades the popup
            // out.
            closeView(false);
        }
    }
}
