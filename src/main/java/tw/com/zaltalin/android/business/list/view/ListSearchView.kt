/*
 * Builds the search bar in code as a card with 8 dp corners around one horizontal row: a 48 dp
 * back button, a title taking the remaining width, a 1 by 24 dp divider and a 48 dp feedback
 * button.
 */
package tw.com.zaltalin.android.business.list.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.jetbrains.anko.dip
import tw.com.zaltalin.ipeenapp.R

/**
 * The list page's search bar: back button, the searched keywords (a tap opens the search page),
 * a separator and the feedback button.
 */
class ListSearchView(context: Context) : CardView(context) {
    /**
     * Public so the owning page can set its own back click; the other views are reached only
     * through the setters below.
     */
    val mBtnBack = ImageView(context)
    private val mTvTitle = TextView(context)
    private val mSep = View(context)
    private val mBtnQuestion = ImageView(context)

    init {
        radius = dip(8).toFloat()
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        mBtnBack.setImageResource(R.drawable.ic_web_back)
        mBtnBack.scaleType = ImageView.ScaleType.CENTER
        row.addView(mBtnBack, LinearLayout.LayoutParams(dip(48), LayoutParams.MATCH_PARENT))
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.black_3f))
        mTvTitle.setSingleLine(true)
        // Zero width with weight 1 gives the title whatever the buttons and divider leave, and
        // single-line keeps long keywords to one line.
        row.addView(mTvTitle, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        mSep.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_eb))
        row.addView(mSep, LinearLayout.LayoutParams(dip(1), dip(24)))
        mBtnQuestion.setImageResource(R.drawable.ic_feedback)
        mBtnQuestion.scaleType = ImageView.ScaleType.CENTER
        row.addView(mBtnQuestion, LinearLayout.LayoutParams(dip(48), LayoutParams.MATCH_PARENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * TextView takes textSize as sp; it defaults to 16.
     */
    fun setTitle(title: String, textSize: Float = 16F) {
        mTvTitle.text = title
        mTvTitle.textSize = textSize
    }

    fun setSepVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the title also takes the divider's 1 dp.
        mSep.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnQuestionClick(func: () -> Unit) {
        mBtnQuestion.setOnClickListener { func.invoke() }
    }
}
