/*
 * Shows one dish as a picture card with a one-line caption row underneath. The init block builds
 * the view tree once and keeps references to the picture, its container, a bottom overlay label
 * and the name and count texts. setData then fills these from a ZaltalinRecDishDetailItemVO and
 * resizes the picture area from the screen width. setData sets the image, name, count, size and
 * overlay visibility on every call, so a view filled before shows the new item's values.
 */
package tw.com.zaltalin.android.business.poi.view

import tw.com.zaltalin.android.custom.navigation.ImageViewKt

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.ZaltalinRecDishDetailItemVO
import org.jetbrains.anko.*
import tw.com.zaltalin.ipeenapp.R

class DishItemView(context: Context) : FrameLayout(context) {
    private val rootView: LinearLayout
    private lateinit var mImageView: ImageView
    private lateinit var mIvLayout: RelativeLayout
    private lateinit var mTvStop: TextView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvCount: TextView

    init {
        rootView = context!!.verticalLayout {
            mIvLayout = relativeLayout {
                mImageView = imageView {}.lparams(width = matchParent, height = matchParent)

                // Overlay strip pinned to the bottom edge of the picture, 32dp tall; setData
                // decides whether it is visible and what it says.
                mTvStop = textView {
                    gravity = Gravity.CENTER
                    textColor =
                            ContextCompat.getColor(context,R.color.gray_eb)
                    textSize = 12f
                    background = GradientDrawable().apply {
                        // GradientDrawable reads radii as x/y pairs for top-left, top-right,
                        // bottom-right and bottom-left, so filling only indices 4 to 7 rounds just
                        // the two bottom corners by 2dp.
                        cornerRadii = FloatArray(8).apply {
                            this[4] = context.dip(2).toFloat()
                            this[5] = context.dip(2).toFloat()
                            this[6] = context.dip(2).toFloat()
                            this[7] = context.dip(2).toFloat()
                        }
                        setColor(ContextCompat.getColor(context,R.color.black_alpha_50))
                    }
                }.lparams(width = matchParent, height = dip(32)) {
                    alignParentBottom()
                }

            }.lparams(width = matchParent, height = wrapContent) {
                bottomMargin = dip(4)
            }

            linearLayout {
                gravity = Gravity.CENTER_VERTICAL
                mTvTitle = textView {
                    textSize = 14f
                    textColor = ContextCompat.getColor(context,R.color.black_3f)
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1
                }.lparams(width = 0, height = wrapContent, weight = 1f)
                mTvCount = textView {
                    textSize = 14f
                    textColor = ContextCompat.getColor(context,R.color.black_3f)
                }.lparams(width = wrapContent, height = wrapContent)

            }.lparams(width = wrapContent, height = wrapContent) {
                topMargin = dip(4)
            }
        }
        this.addView(rootView)
    }

    fun setData(data: ZaltalinRecDishDetailItemVO) {
        ImageViewKt.loadImage(mImageView, data.dishPicUrl, 0, 0, context.dip(4), 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 502, null)
        mTvTitle.text = data.dishName
        // A non-empty count is wrapped in parentheses, so "12" shows as "(12)"; the else branch
        // clears any count left from an earlier call.
        if (data.recCount.isNotEmpty()) {
            mTvCount.text = "(${data.recCount})"
        } else {
            mTvCount.text = ""
        }
        // Screen width in pixels, or 0 when no display is available
        val screenContext = context!!
        val metrics = DisplayMetrics()
        val wm = screenContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.getDefaultDisplay()
        val width = if (display != null) {
            display.getMetrics(metrics)
            metrics.widthPixels
        } else {
            0
        }
        // Three pictures fit across the screen once 56dp is taken off. At 1080px wide and density
        // 3, (1080 - 168) / 3 = 304px wide, and the next line makes it 228px tall for a 4:3 shape.
        val itemWidth = (width - context.dip(56)) / 3
        // These new params carry no margins, so the 4dp bottom margin given to this container in
        // init no longer applies after the first call.
        mIvLayout.layoutParams = LinearLayout.LayoutParams(itemWidth, (itemWidth * 0.75).toInt())
        // Sale type 1 hides the overlay; any other value shows it with the item's sale tag as its
        // text.
        if (data.saleType == 1) {
            mTvStop.visibility = View.GONE
        } else {
            mTvStop.visibility = View.VISIBLE
            mTvStop.text = data.saleTag
        }
    }
}
