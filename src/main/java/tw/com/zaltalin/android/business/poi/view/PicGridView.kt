/*
 * Lays out one row of up to three thumbnails for a list of picture URLs, with a dimmed label over
 * the third cell giving how many more pictures there are. setPicList is the entry point: it stores
 * the list and its size, calls buildPicLayout to create a new row shaped for that size, then
 * attaches the row. The list field must therefore be set before any build runs. The row is rebuilt
 * from scratch on every call, and the label field is assigned only when the list holds three or
 * more pictures.
 */
package tw.com.zaltalin.android.business.poi.view

import tw.com.zaltalin.android.custom.navigation.ImageViewKt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import org.jetbrains.anko.*
import tw.com.zaltalin.ipeenapp.R

class PicGridView(context: Context) : FrameLayout(context) {
    private lateinit var mTvMore: TextView
    private lateinit var mRootView: LinearLayout
    /**
     * Defaults to 1 but setPicList overwrites it before each build.
     */
    private var picCount: Int = 1
    private lateinit var mPicList: List<String>

    private fun buildPicLayout() {
        // Screen width in pixels, or 0 when no display is available
        val metrics = DisplayMetrics()
        val wm = this.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.getDefaultDisplay()
        var width = 0
        if (display != null) {
            @Suppress("DEPRECATION")
            display.getMetrics(metrics)
            width = metrics.widthPixels
        }
        // Height of every cell in the row. At 1080px wide and density 3, (1080 - 384) / 4 = 174px.
        // Widths come from the weights below instead, with each cell taking one third of the row.
        val image1Size = (width - context.dip(128)) / 4
        val ctx = context!!
        // The branch follows the list size. One picture takes a third of the row and a weight-2
        // space fills the rest. Two pictures take two thirds beside a weight-1 space. Three or
        // more show only the first three. A size of 0 also falls to the else branch, where get(0)
        // throws, so the list must not be empty.
        mRootView = when (picCount) {
            1 -> ctx.linearLayout {
                imageView {
                    ImageViewKt.loadImage(this, mPicList.get(0), 0, 0, context.dip(4), 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 502, null)
                }.lparams(width = 0, weight = 1f, height = image1Size) {
                    rightMargin = context.dip(8)
                }
                space().lparams(width = 0, weight = 2f, height = image1Size)
            }
            2 -> ctx.linearLayout {
                imageView {
                    ImageViewKt.loadImage(this, mPicList.get(0), 0, 0, context.dip(4), 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 502, null)
                }.lparams(width = 0, weight = 1f, height = image1Size) {
                    rightMargin = context.dip(8)
                }
                imageView {
                    ImageViewKt.loadImage(this, mPicList.get(1), 0, 0, context.dip(4), 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 502, null)
                }.lparams(width = 0, weight = 1f, height = image1Size) {
                    rightMargin = context.dip(8)
                }
                space().lparams(width = 0, weight = 1f, height = image1Size)
            }
            else -> ctx.linearLayout {
                imageView {
                    ImageViewKt.loadImage(this, mPicList.get(0), 0, 0, context.dip(4), 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 502, null)
                }.lparams(width = 0, weight = 1f, height = image1Size) {
                    rightMargin = context.dip(8)
                }
                imageView {
                    ImageViewKt.loadImage(this, mPicList.get(1), 0, 0, context.dip(4), 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 502, null)
                }.lparams(width = 0, weight = 1f, height = image1Size) {
                    rightMargin = context.dip(8)
                }
                // The third cell stacks the label over its picture. The label starts GONE, and
                // only setPicList makes it visible.
                frameLayout {
                    imageView {
                        ImageViewKt.loadImage(this, mPicList.get(2), 0, 0, context.dip(4), 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 502, null)
                    }.lparams(width = matchParent, height = matchParent)
                    mTvMore = textView {
                        textSize = 14f
                        textColor = Color.WHITE
                        gravity = Gravity.CENTER
                        visibility = View.GONE
                        background = GradientDrawable().apply {
                            setColor(ContextCompat.getColor(ctx, R.color.black_alpha_50))
                            cornerRadius = context.dip(2).toFloat()
                        }
                    }.lparams(width = matchParent, height = matchParent)
                }.lparams(width = 0, weight = 1f, height = image1Size)
            }
        }
    }

    fun setPicList(strList: List<String>) {
        // Drops the row from the previous call so rows do not pile up.
        removeAllViews()
        this.picCount = strList.size
        this.mPicList = strList
        buildPicLayout()
        // Only lists longer than three get a label, and they always take the else branch that
        // creates mTvMore. With 5 pictures, the label reports 2 more.
        if (picCount > 3) {
            mTvMore.text = "更多 ${picCount - 3} 張"
            mTvMore.visibility = View.VISIBLE
        }
        addView(mRootView)
    }
}
