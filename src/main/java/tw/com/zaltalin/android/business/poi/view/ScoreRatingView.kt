/*
 * Builds a white prompt card with two centred lines of text, a row of five equal-width score
 * buttons and a thin separator beneath, all created once in the constructor with the Anko layout
 * DSL and added as the frame's only child. Each button's index picks its normal and pressed icons
 * from two parallel lists and sets the score it sends. bind supplies the place id and a callback,
 * and it must run before any button is released, because the release handler parses that id.
 * setSepVisible shows or hides the separator.
 */
package tw.com.zaltalin.android.business.poi.view

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.jetbrains.anko.*
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.ipeenapp.R

class ScoreRatingView : FrameLayout {
  /**
   * Index-parallel with mDrawableList and mPressList; the number of entries sets how many buttons
   * the row gets.
   */
  private val scoreLabels = arrayListOf("\u4e0d\u4f73", "\u4e00\u822c", "\u4e0d\u932f", "\u6eff\u610f", "\u8d85\u68d2")
  /**
   * Parsed with toInt when a button is released, so bind must first set it to a decimal integer
   * string.
   */
  private var poiId = ""
  /**
   * Runs right after the review screen is opened; it does nothing until bind replaces it.
   */
  private var action: () -> Unit = {}
  private lateinit var contentLayout: LinearLayout
  private lateinit var mSepView: View

  fun setSepVisible(visible:Boolean) {
    if (visible) {
      mSepView.visibility = View.VISIBLE
    } else{
      // INVISIBLE rather than GONE, so the 1dp line and its 16dp top margin still take up space
      // and the card height stays the same.
      mSepView.visibility = View.INVISIBLE
    }
  }
  private val mDrawableList = arrayListOf(R.drawable.score_1, R.drawable.score_2, R.drawable.score_3, R.drawable.score_4, R.drawable.score_5)
  private val mPressList = arrayListOf(R.drawable.score_1_pressed, R.drawable.score_2_pressed, R.drawable.score_3_pressed, R.drawable.score_4_pressed, R.drawable.score_5_pressed)

  constructor(context: Context) : super(context) {
    contentLayout = context!!.verticalLayout{
      backgroundColor = Color.WHITE
      leftPadding = dip(16)
      rightPadding = dip(0)

      textView("\u5ba2\u500c\uff0c\u90fd\u9084\u6c92\u7d66\u5206\u5462 :P" ){
        textColor = ContextCompat.getColor(context, R.color.black_3f)
        textSize = 20f
        gravity = Gravity.CENTER_HORIZONTAL
      }.lparams {
        width = matchParent
        height = wrapContent
        leftMargin = dip(24)
        rightMargin = dip(24)
      }
      textView("\u6709\u4f86\u904e\u561b\uff1f\u8acb\u8a8d\u771f\u7684\u6253\u500b\u5206\u6578\u5427\uff01"){
        textColor = ContextCompat.getColor(context, R.color.black_7f)
        textSize = 14f
        gravity = Gravity.CENTER_HORIZONTAL
      }.lparams {
        width = matchParent
        height = wrapContent
        leftMargin = dip(24)
        rightMargin = dip(24)
        bottomMargin = dip(12)
      }

      linearLayout {
        scoreLabels.forEachIndexed { index, s ->
          verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            imageView {
              image = context.resources.getDrawable(mDrawableList[index])
            }.lparams {
              width = wrapContent
              height = wrapContent
              bottomMargin = dip(4)
            }
            textView(s){
              textSize = 14f
              textColor = ContextCompat.getColor(context, R.color.black_7f)
              gravity = Gravity.CENTER_HORIZONTAL
            }.lparams {
              width = matchParent
              height = wrapContent
            }
            // Pressed look while touched; releasing opens the review with this score
            setOnTouchListener { v, event ->
              var handled = false
              // Child 0 is the icon and child 1 is the label, in the order they are added above.
              val icon = (v as LinearLayout).getChildAt(0) as ImageView
              val textView = v.getChildAt(1) as TextView

              // Only DOWN returns true, which claims the gesture so that the CANCEL and UP events
              // that follow reach this listener. Both of those restore the normal look.
              when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                  icon.image = context.resources.getDrawable(mPressList[index])
                  textView.textColor = ContextCompat.getColor(context, R.color.grape_red)
                  handled = true
                }
                MotionEvent.ACTION_CANCEL -> {
                  icon.image = context.resources.getDrawable(mDrawableList[index])
                  textView.textColor = ContextCompat.getColor(context, R.color.black_7f)
                }
                MotionEvent.ACTION_UP -> {
                  icon.image = context.resources.getDrawable(mDrawableList[index])
                  textView.textColor = ContextCompat.getColor(context, R.color.black_7f)
                  // Score is ten times the 1-based position, so it runs from 10 to 50; for example
                  // the third button, at index 2, sends 30.
                  ZaltalinRouterKt.openReview(context, poiId.toInt(), 0L, 10*(index+1), null, -1)
                  action()
                }
              }
              handled
            }
          }.lparams {
            // Zero width with weight 1 gives each of the five buttons an equal fifth of the row.
            width = 0
            height = wrapContent
            weight = 1f
          }
        }
      }.lparams{
        width = matchParent
        height = wrapContent
        leftMargin = dip(48)
        rightMargin = dip(48)
      }
      mSepView = view {
        backgroundColor = ContextCompat.getColor(context, R.color.gray_eb)
      }.lparams {
        width = matchParent
        height = dip(1)
        topMargin = dip(16)
      }
    }
    addView(contentLayout)
  }

  /**
   * Replaces both stored values; later releases use whatever was bound last.
   */
  fun bind(poiId: String, action: () -> Unit) {
    this.poiId = poiId
    this.action = action
  }


}
