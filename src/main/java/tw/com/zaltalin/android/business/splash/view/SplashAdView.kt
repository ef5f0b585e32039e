/*
 * Builds a full-screen splash ad: a RelativeLayout holding a center-cropped background image, with
 * overlay images stacked on top by setData. The init block creates the container and background
 * view once. Each setData call clears and rebuilds the children, so it can be called again with
 * new data. Each overlay is placed at a fraction of the screen height, measured from the top or
 * the bottom.
 */
package tw.com.zaltalin.android.business.splash.view

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.business.splash.data.SplashData

class SplashAdView(context: Context): FrameLayout(context) {

    private val container: RelativeLayout
    /**
     * lateinit, but it is assigned inside the anko builder in init, so it is set before setData
     * can run.
     */
    private lateinit var mIvContent: ImageView

    init {

        container = context!!.relativeLayout {
            mIvContent = imageView {
                scaleType = ImageView.ScaleType.CENTER_CROP
            }.lparams(matchParent, matchParent)
        }


        addView(container)

    }

    fun setData(data: SplashData) {
        // Clearing and then re-adding mIvContent keeps the background as the first child, so
        // overlays added later draw above it; without the re-add, the background would be lost
        // after the first call.
        container.removeAllViews()
        container.addView(mIvContent)
        mIvContent.setImageResource(data.contentRes)
        data.topList.forEach {
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(it.topRes)
                // The margin is the screen height times ratio. For example, ratio 0.1 on a
                // 1920-pixel-tall screen gives 192 px, from the top when marginTop is true or from
                // the bottom otherwise.
                layoutParams = RelativeLayout.LayoutParams(matchParent, wrapContent).apply {
                    if (it.marginTop) {
                        var dm : DisplayMetrics = DisplayMetrics()
                        var wm: WindowManager = this@SplashAdView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        wm.defaultDisplay?.getMetrics(dm)
                        // If defaultDisplay is null, the metrics are never filled and heightPixels
                        // stays 0, so the margin becomes 0.
                        val screenHeight = dm?.heightPixels ?: 0
                        topMargin = (screenHeight * it.ratio).toInt()
                    } else {
                        var dm : DisplayMetrics = DisplayMetrics()
                        var wm: WindowManager = this@SplashAdView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        wm.defaultDisplay?.getMetrics(dm)
                        val screenHeight = dm?.heightPixels ?: 0
                        bottomMargin = (screenHeight * it.ratio).toInt()
                        // Without this rule the view would sit at the top, and the bottom margin
                        // would have no visible effect.
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }
                }
            }.run {
                container.addView(this)
            }


        }
    }

}
