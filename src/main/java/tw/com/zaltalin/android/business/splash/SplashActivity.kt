/*
 * Shows a three-page onboarding pager on the first start and otherwise goes straight to the main
 * page. onCreate always initialises app state, services and config, then builds the page data
 * before choosing a branch. On a first start it builds an Anko layout: the pager, and a bottom bar
 * holding a skip button, a dot indicator and a start button. A page-change listener keeps the
 * indicator and the two buttons in step with the current page. A touch gesture on the pager also
 * exits when the user drags left on the last page, and every exit calls launchMain and then
 * finish.
 */
package tw.com.zaltalin.android.business.splash

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import java.util.ArrayList

import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

import tw.com.zaltalin.android.business.splash.data.SplashData
import tw.com.zaltalin.android.business.splash.data.TopRes
import tw.com.zaltalin.android.business.splash.view.SplashAdView
import tw.com.zaltalin.android.custom.data.config.ConfigManager
import tw.com.zaltalin.android.custom.navigation.initAppServices
import tw.com.zaltalin.android.custom.navigation.initAppState
import tw.com.zaltalin.android.custom.navigation.startMainPage
import tw.com.zaltalin.android.custom.poi.ViewPagerAdapter
import tw.com.zaltalin.android.custom.tracking.GradientDrawableFactory
import tw.com.zaltalin.android.custom.widget.DotIndicator
import tw.com.zaltalin.ipeenapp.R

class SplashActivity : AppCompatActivity() {

    /**
     * Like the other lateinit views, this is assigned only in the first-start branch of onCreate,
     * so nothing may read these fields on the other branch.
     */
    private lateinit var  rootLayout : ViewGroup

    private lateinit var  indicator : DotIndicator

    private lateinit var  pager : ViewPager
    private lateinit var  leftText : TextView
    private lateinit var  rightText : TextView

    /**
     * Replaced wholesale by buildPages; its size sets the number of indicator dots and marks the
     * last page for both the listener and the swipe gesture.
     */
    private var pages = arrayListOf<SplashData>()

    /**
     * Writes the first-start flag to false, so later launches of this activity take the else
     * branch in onCreate and skip the pager.
     */
    private fun launchMain() {
        if (SplashPrefs.Companion.getInstance().isFirstStart()) {
            SplashPrefs.Companion.getInstance().setFirstStart(false)
        }
        startMainPage()
    }

    /**
     * Runs first in onCreate on every launch, before the first-start check, so it happens whether
     * or not the pager is shown.
     */
    private fun initConfig() {
        initAppState(this);
        initAppServices(this);
        ConfigManager.getInstance().refresh();
    }

    private  fun buildPages() {

        val  page1 = SplashData(R.drawable.splash_content_1, arrayListOf(
            TopRes(R.drawable.splash_top_1, 0.08395802f, true)
        ))

        // The 64dp here matches the bottom bar height, turned into a fraction of the screen
        // height: at a density of 3 it is 192px, and on a 1920px screen the ratio is 0.1.
        val  topHeight = dip(64).toFloat()
        val  metrics = DisplayMetrics()
        val  display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        // Falls back to 0 when no display is returned; the division below is floating point, so it
        // does not throw.
        val  screenHeight = if (display != null) {
            display.getMetrics(metrics)
            metrics.heightPixels
        } else {
            0
        }

        val  page2 = SplashData(R.drawable.splash_content_2, arrayListOf(
            TopRes(R.drawable.splash_top_2, 0.08395802f, true),
            TopRes(R.drawable.splash_top_2_b, topHeight / screenHeight, false)
        ))

        val  page3 = SplashData(R.drawable.splash_content_3, arrayListOf(
            TopRes(R.drawable.splash_top_3, 0.08395802f, true)
        ))

        // Page order here is the pager order, since the adapter creates one view per entry in
        // sequence.
        pages =
            arrayListOf(page1, page2, page3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initConfig()

        buildPages()
        // Checked after buildPages, so the page data is built even when the activity is about to
        // leave.
        if (SplashPrefs.Companion.getInstance().isFirstStart()) {
            rootLayout = relativeLayout {
                backgroundColor = ContextCompat.getColor(this@SplashActivity, R.color.grape_red)
                pager = viewPager {
                    // Each SplashData gets its own SplashAdView, so pager position n shows
                    // pages[n].
                    val pagerAdapter = ViewPagerAdapter<SplashAdView>()
                    var list = ArrayList<SplashAdView>()
                    for (data in pages) {
                        var view = SplashAdView(context);
                        view.setData(data);
                        list.add(view);
                    }
                    pagerAdapter.setDataList(list)
                    adapter = pagerAdapter
                    pagerAdapter.notifyDataSetChanged()
                }.lparams(matchParent, wrapContent)

                // Bottom bar: skip button, page indicator and start button
                relativeLayout {
                    backgroundColor = Color.WHITE

                    // The skip button is visible on every page but the last; the page listener
                    // hides it there.
                    leftText = textView("略過") {
                        textColor = ContextCompat.getColor(this@SplashActivity, R.color.white)
                        textSize = 12f
                        gravity = Gravity.CENTER
                        backgroundDrawable = GradientDrawableFactory.INSTANCE.newBuilder()
                            .setColorRes(R.color.black_alpha_3d)
                            .setCornerRadius(8f)
                            .build(context)
                        setOnClickListener {
                            launchMain()
                            finish()
                        }
                    }.lparams(dip(56), dip(32)) {
                        leftMargin = dip(24)
                        centerVertically()
                    }

                    // setSize(pages.size) gives one dot per page, three here.
                    indicator = ankoView({ DotIndicator(it) }, 0) {
                        setSize(pages.size)
                        setStyle(dip(8), dip(8),
                            ContextCompat.getColor(this@SplashActivity, R.color.grape_red),
                            ContextCompat.getColor(this@SplashActivity, R.color.gray_be))
                        setMargins(dip(4), dip(4))
                    }.lparams(wrapContent, dip(64)) {
                        centerInParent()
                    }
                    // Set by hand because onPageSelected fires only when the page changes, not for
                    // the initial page.
                    indicator.setCurPos(0)

                    rightText = textView("立即體驗") {
                        textColor = ContextCompat.getColor(this@SplashActivity, R.color.white)
                        textSize = 12f
                        gravity = Gravity.CENTER
                        // INVISIBLE rather than GONE keeps its slot in the layout, so the bar does
                        // not shift when the buttons swap.
                        visibility = View.INVISIBLE
                        background = GradientDrawable().apply {
                            setColor(ContextCompat.getColor(this@SplashActivity, R.color.grape_red))
                            cornerRadius = dip(8).toFloat()
                        }
                        setOnClickListener {
                            launchMain()
                            finish()
                        }
                    }.lparams(dip(80), dip(32)) {
                        rightMargin = dip(24)
                        centerVertically()
                        alignParentRight()
                    }
                }.lparams(matchParent, dip(64)) {
                    alignParentBottom()
                }

                // Swaps the two buttons on each page change. With three pages, position 2 hides
                // skip and shows start, and positions 0 and 1 do the reverse.
                pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int,
                                             positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageSelected(position: Int) {
                        indicator.setCurPos(position);
                        if (position == pages.size - 1) {
                            leftText.visibility = View.INVISIBLE;
                            rightText.visibility = View.VISIBLE;
                        } else {
                            rightText.visibility = View.INVISIBLE;
                            leftText.visibility = View.VISIBLE;
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
            // Must run after the layout block, because it uses the pager field assigned there.
            setupSwipeGesture()
        } else {
            // Not a first start, so the activity hands off right away and closes without building
            // any view.
            launchMain()
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeGesture() {

        val detector =  GestureDetector(this, object : GestureDetector.OnGestureListener {
            // Every callback returns false, so the detector never reports the touch as consumed.
            override fun onDown(e: MotionEvent): Boolean {
                return false
            }

            override fun onShowPress(e: MotionEvent) {}

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return false
            }

            override fun onScroll(downEvent: MotionEvent?, event: MotionEvent,
                                  distanceX: Float, distanceY: Float): Boolean {
                // Positive when the finger has moved left of where the touch began. A down event
                // at x=500 and a move to x=380 gives 120, which passes the 100px threshold.
                if (downEvent!!.x - event.x > 100) {
                    // onScroll fires for every move event in a drag, and the isFinishing check
                    // stops a second launchMain after finish has been called.
                    if (pager.currentItem == pages.size - 1 && !isFinishing) {
                        launchMain()
                        finish()
                    }
                }
                // Returning false lets the touch listener return false too, so the pager still
                // gets the event and scrolls normally.
                return false
            }

            override fun onLongPress(e: MotionEvent) {}

            override fun onFling(e1: MotionEvent?,
                                 e2: MotionEvent, velocityX: Float, velocityY: Float
            ): Boolean {
                return false
            }
        })

        val  listener = object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                return detector.onTouchEvent(event)
            }
        }

        // A touch listener sees each event before the pager's own onTouchEvent; because it returns
        // false, the pager's paging still works alongside the gesture check.
        pager.setOnTouchListener(listener)
    }
}
