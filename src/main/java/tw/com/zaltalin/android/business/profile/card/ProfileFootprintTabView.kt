/*
 * Builds a 48dp profile tab bar in code with Anko: a white vertical container that holds a 1dp
 * gray top line and then a horizontal row split into a review half and a blog half. Each half
 * centers a gray label and a black count, and the two halves are separated by a short vertical
 * line. Taps on either half go to the matching nullable Action1 callback. Callers fill in both
 * numbers through updateCounts.
 */
package tw.com.zaltalin.android.business.profile.card

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import android.support.v4.content.ContextCompat

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

import rx.functions.Action1

import tw.com.zaltalin.ipeenapp.R

class ProfileFootprintTabView(context: Context): _LinearLayout(context) {

    /**
     * These are read only when a tap happens, so they can be set or swapped after construction.
     * While one is null, a tap on its half does nothing.
     */
    var clickReviewFunc: Action1<View>? = null
    var clickBlogFunc: Action1<View>? = null

    /**
     * These are assigned while init builds the layout, so they are ready before any caller can
     * reach updateCounts.
     */
    private lateinit var reviewRow: View
    private lateinit var reviewCountView: TextView
    private lateinit var blogRow: View
    private lateinit var blogCountView: TextView

    init {
        // Children are added straight into this layout through a delegate context
        AnkoContext.createDelegate(this).apply {
            orientation = LinearLayout.VERTICAL
            backgroundResource = R.color.white
            // The 48dp height covers the whole bar, including the 1dp top line added below.
            layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
            // This is a full-width 1dp line along the top edge of the bar.
            view{
                backgroundColor = ContextCompat.getColor(context, R.color.gray_eb)
            }.lparams(width = matchParent, height = dip(1))
            linearLayout{
                orientation = LinearLayout.HORIZONTAL
                // Each half gets width 0 and weight 1, so the two halves always split the row
                // width equally, however long their texts are.
                reviewRow = relativeLayout{
                    background = ContextCompat.getDrawable(context, R.drawable.common_selector_fafafa)
                    linearLayout{
                        textView{
                            text = context.getString(R.string.review_list_title)
                            textSize = 16f
                            textColor = ContextCompat.getColor(context, R.color.black_7f)
                        }.lparams(wrapContent, wrapContent)
                        // The count has no text until updateCounts runs. It sits 12dp to the right
                        // of its label.
                        reviewCountView = textView{
                            textSize = 16f
                            textColor = ContextCompat.getColor(context, R.color.black)
                        }.lparams(wrapContent, wrapContent){
                            leftMargin = dip(12)
                        }
                        gravity = Gravity.CENTER
                    }.lparams(wrapContent, wrapContent) {
                        // This centers the label and count pair as one unit inside the half.
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                    // The tapped view is passed on to the callback.
                    onClick {
                        clickReviewFunc?.call(it)
                    }
                }.lparams(0, matchParent, 1f)
                // This 1dp vertical line is inset 16dp from the top and bottom of the row.
                view{
                    backgroundColor = ContextCompat.getColor(context, R.color.gray_eb)
                }.lparams(dip(1), matchParent){
                    topMargin = dip(16)
                    bottomMargin = dip(16)
                }
                // This half is built the same way as the review half, with its own label, count
                // view and callback.
                blogRow = relativeLayout{
                    background = ContextCompat.getDrawable(context, R.drawable.common_selector_fafafa)
                    linearLayout{
                        textView{
                            text = context.getString(R.string.blog_list_title)
                            textSize = 16f
                            textColor = ContextCompat.getColor(context, R.color.black_7f)
                        }.lparams(wrapContent, wrapContent)
                        blogCountView = textView{
                            textSize = 16f
                            textColor = ContextCompat.getColor(context, R.color.black)
                        }.lparams(wrapContent, wrapContent){
                            leftMargin = dip(12)
                        }
                        gravity = Gravity.CENTER
                    }.lparams(wrapContent, wrapContent) {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                    onClick {
                        clickBlogFunc?.call(it)
                    }
                }.lparams(0, matchParent, 1f)
            }
        }
    }

    /**
     * Both counts are shown as plain decimal text, so 1234 appears as "1234" and -1 as "-1". Each
     * call replaces both values.
     */
    fun updateCounts(reviewCount: Int, blogCount: Int) {
        reviewCountView.text = reviewCount.toString()
        blogCountView.text = blogCount.toString()
    }
}
