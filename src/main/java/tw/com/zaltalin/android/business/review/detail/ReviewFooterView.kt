/*
 * Builds a white horizontal footer bar for a review detail screen with four equal-width buttons:
 * like, message, share and report. Each button is an icon with a bold label beside it. Every tap
 * goes to one optional listener: the first three buttons pass their row view, and the report
 * button passes the URL last stored by setData. setData and setLike switch the like icon and label
 * between a red and a grey look; the other buttons never change after init.
 */
package tw.com.zaltalin.android.business.review.detail

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule
import org.jetbrains.anko.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import tw.com.zaltalin.ipeenapp.R

class ReviewFooterView : _LinearLayout {
    /**
     * Only the like row's views are kept in fields, since they are the only ones restyled later;
     * both are assigned in init before any setter can run.
     */
    private lateinit var mIvLike: ImageView
    private lateinit var mTvLike: TextView
    /**
     * Written only by setData and read by the report handler when the tap happens, so a tap before
     * setData sends this initial value.
     */
    private var reportErrorUrl: String = ""
    /**
     * Every click handler calls through a safe call, so taps before setOnFooterClickListener do
     * nothing.
     */
    private var listener: OnFooterClickListener? = null

    constructor(context: Context) : super(context)

    init {
        // createDelegate makes the DSL children below attach straight to this layout instead of to
        // a new wrapper view.
        AnkoContext.createDelegate(this).apply {
            setGravity(Gravity.CENTER_VERTICAL)
            backgroundColorResource = R.color.white

            // All four rows use wrapContent width with weight 1f, so spare width is split evenly
            // and each row gets a quarter of it.
            linearLayout {
                // this@linearLayout passes the whole row container, not the icon or label inside
                // it.
                onClick { listener?.onLikeClick(this@linearLayout) }
                gravity = Gravity.CENTER

                mIvLike = imageView {
                    setImageResource(R.drawable.footer_like)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }.lparams(dip(24), dip(24))

                mTvLike = textView {
                    textSize = 12f
                    typeface = Typeface.DEFAULT_BOLD
                    textColor = ContextCompat.getColor(context, R.color.black_7f)
                    setText(R.string.review_footer_like)
                }.lparams(wrapContent, wrapContent) {
                    leftMargin = dip(2)
                }
            }.lparams(wrapContent, wrapContent, 1f)


            linearLayout {
                onClick { listener?.onMessageClick(this@linearLayout) }
                gravity = Gravity.CENTER

                imageView {
                    setImageResource(R.drawable.footer_message)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }.lparams(dip(24), dip(24))

                textView {
                    textSize = 12f
                    typeface = Typeface.DEFAULT_BOLD
                    textColor = ContextCompat.getColor(context, R.color.black_7f)
                    setText(R.string.review_footer_message)
                }.lparams(wrapContent, wrapContent) {
                    leftMargin = dip(2)
                }
            }.lparams(wrapContent, wrapContent, 1f)

            linearLayout {
                onClick { listener?.onShareClick(this@linearLayout) }
                gravity = Gravity.CENTER

                imageView {
                    setImageResource(R.drawable.footer_share)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }.lparams(dip(24), dip(24))

                textView {
                    textSize = 12f
                    typeface = Typeface.DEFAULT_BOLD
                    textColor = ContextCompat.getColor(context, R.color.black_7f)
                    setText(R.string.review_footer_share)
                }.lparams(wrapContent, wrapContent) {
                    leftMargin = dip(2)
                }
            }.lparams(wrapContent, wrapContent, 1f)


            linearLayout {
                onClick { listener?.onReportClick(reportErrorUrl) }
                gravity = Gravity.CENTER

                imageView {
                    setImageResource(R.drawable.footer_report)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }.lparams(dip(24), dip(24))

                textView {
                    textSize = 12f
                    typeface = Typeface.DEFAULT_BOLD
                    textColor = ContextCompat.getColor(context, R.color.black_7f)
                    setText(R.string.review_footer_report)
                }.lparams(wrapContent, wrapContent) {
                    leftMargin = dip(2)
                }
            }.lparams(wrapContent, wrapContent, 1f)
        }
    }

    fun setData(data: ZaltalinReviewDetailModule) {
        // Throws if reviewInfo is null. The like flag picks the red pair of drawable and color, or
        // the grey default that init also uses.
        data.reviewInfo!!.apply {
            if (like) {
                mIvLike.setImageResource(R.drawable.footer_like_red)
                mTvLike.setTextColor(resources.getColor(R.color.grape_red))
            } else {
                mIvLike.setImageResource(R.drawable.footer_like)
                mTvLike.setTextColor(resources.getColor(R.color.black_7f))
            }
        }
        // Runs after the recolor, so a null reportErrorUrl throws after the like look has already
        // changed.
        reportErrorUrl = data.reviewInfo!!.reportErrorUrl!!
    }

    /**
     * Repeats the branch in setData, so the like look can be changed from a plain flag without a
     * full module.
     */
    fun setLike(isLike: Boolean) {
        if (isLike) {
            mIvLike.setImageResource(R.drawable.footer_like_red)
            mTvLike.setTextColor(resources.getColor(R.color.grape_red))
        } else {
            mIvLike.setImageResource(R.drawable.footer_like)
            mTvLike.setTextColor(resources.getColor(R.color.black_7f))
        }
    }

    fun setOnFooterClickListener(l: OnFooterClickListener) {
        this.listener = l
    }

    /**
     * Report hands over a URL string instead of a view, so callers must not treat its argument
     * like the other three.
     */
    interface OnFooterClickListener {
        fun onLikeClick(view: View)
        fun onMessageClick(view: View)
        fun onShareClick(view: View)
        fun onReportClick(reportUrl: String)
    }
}
