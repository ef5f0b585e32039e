/*
 * A LinearLayout that switches a child icon and title between an original look and a tinted look,
 * driven by touches or by setSelected. After inflation (or refreshViews), findViews picks the
 * title TextView and an ImageView, searching one level into FrameLayouts, and updateTextColors
 * gives the title a pressed/focused color list. The tinted icon is a mutated copy of the original
 * drawable, cached after first use, so the original is never filtered. Once setSelected has been
 * called, selectionSet stays true and touches no longer change the style; they still fire the
 * click action on ACTION_UP.
 */
package tw.com.zaltalin.android.custom.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.GestureDetectorCompat
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.jetbrains.anko.textColor
import rx.functions.Action1
import tw.com.zaltalin.ipeenapp.R

class TintLinearLayout : LinearLayout {

  private var clickAction: Action1<View>? = null
  /**
   * Set by setSelected and never reset, so after the first call only selection decides the style.
   */
  private var selectionSet = false

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    tintColor = ContextCompat.getColor(context, R.color.grape_red)
    originColor = ContextCompat.getColor(context, R.color.white)
    // onDown returns true so the detector, and thus onTouchEvent, claims the gesture and keeps
    // receiving MOVE, UP and CANCEL.
    gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener(){
      override fun onDown(event: MotionEvent): Boolean {
        return true
      }
      override fun onShowPress(event: MotionEvent) {
        super.onShowPress(event)
      }
      override fun onSingleTapUp(event: MotionEvent): Boolean {
        return super.onSingleTapUp(event)
      }

    })

  }

  private var iconView: ImageView? = null
  private var titleView: TextView? = null
  private var originDrawable: Drawable? = null
  private var tintDrawable: Drawable? = null
  /**
   * Nullable only by declaration; the constructor always assigns both colors, which is what the
   * later !! uses rely on.
   */
  private var tintColor: Int? = 0
  private var originColor: Int? = 0

  /**
   * Call after adding or swapping children or changing colors, since the view lookup and the title
   * color list are otherwise built only in onFinishInflate.
   */
  fun refreshViews() {
    findViews()
    updateTextColors()
  }

  /**
   * Caches the icon's first drawable; a later image change on iconView is not picked up unless
   * originDrawable is still null.
   */
  fun getOriginDrawable (): Drawable? {
    if (originDrawable == null) {
      originDrawable = iconView?.getDrawable()
    }
    return originDrawable
  }

  fun getTintDrawable (): Drawable? {
    if (tintDrawable == null) {
      // newDrawable().mutate() gives a copy with its own state, so the color filter below cannot
      // leak into the original drawable sharing the same constant state; with no original drawable
      // the method returns null.
      tintDrawable = getOriginDrawable()?.let {
        val wrappedDrawable = DrawableCompat.wrap(it)
        wrappedDrawable.constantState!!.newDrawable().mutate()
      } ?: return null
    }
    // Re-applied on every call, so a tint color changed through setTintColor takes effect on the
    // next tint without rebuilding the cached copy.
    tintDrawable?.colorFilter = PorterDuffColorFilter(tintColor!!, PorterDuff.Mode.SRC_IN)

    return tintDrawable
  }

  private fun applyOriginStyle() {
    setImageDrawable(getOriginDrawable())
    titleView?.let {
      it.textColor = originColor!!
    }
  }
  private fun applyTintStyle() {
    setImageDrawable(getTintDrawable())
    titleView?.let {
      it.textColor = tintColor!!
    }
  }

  private fun setImageDrawable(drawable: Drawable?) {
    // A null drawable leaves the current icon as it is rather than clearing it.
    if ( drawable == null) return
    iconView?.let { it.setImageDrawable(drawable) }

  }

  /**
   * The last matching child wins for each view; a FrameLayout is searched only while no direct
   * ImageView child has been found.
   */
  private fun findViews() {

    for (i in 0..getChildCount()) {
      if (getChildAt(i) is TextView) {
        titleView = getChildAt(i) as TextView
      }
      if (getChildAt(i) is ImageView) {
        iconView = getChildAt(i) as ImageView
      }
      if (iconView == null && getChildAt(i) is FrameLayout) {
        var frame = getChildAt(i) as FrameLayout
        for (j in 0..frame.getChildCount()) {
          if ((getChildAt(i) as FrameLayout).getChildAt(j) is ImageView) {
            iconView = (getChildAt(i) as FrameLayout).getChildAt(j) as ImageView
          }
        }
      }
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    findViews()
    updateTextColors()
  }

  private fun updateTextColors() {
    if (null == titleView) return
    // Overwrites originColor with the title's current color, so colors passed to setOriginColor
    // are replaced here.
    originColor = titleView?.currentTextColor
    // define states of the color
    val states = arrayOf(
        intArrayOf(android.R.attr.state_pressed), // pressed
        intArrayOf(android.R.attr.state_focused), // focused
        intArrayOf() // default
    )

    // appropriate colors
    val colors = intArrayOf(tintColor!!, tintColor!!, originColor!!)

    // let's create a list of colors created before
    val colorStateList = ColorStateList(states, colors)

    // States are matched in order and the empty set matches anything, so the default entry must
    // come last; e.g. a pressed title shows tintColor, an idle one originColor.
    titleView?.setTextColor(colorStateList)

  }

  private lateinit var gestureDetector: GestureDetectorCompat

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN) {
      if (!selectionSet) {
        applyTintStyle()
      }
    } else if (event.action == MotionEvent.ACTION_CANCEL) {
      if (!selectionSet) {
        applyOriginStyle()
      }
    } else if (event.action == MotionEvent.ACTION_UP) {
      // Fires on every ACTION_UP before the style resets, including when selection fixes the
      // style.
      clickAction?.call(this)
      if (!selectionSet) {
        applyOriginStyle()
      }
    }

    return gestureDetector.onTouchEvent(event)
  }

  fun setClickAction(clickAction: Action1<View>) {
    this.clickAction = clickAction
  }

  fun setTintColor(color: Int) {
    this.tintColor = color
  }

  fun setOriginColor(color: Int) {
    this.originColor = color
  }

  /**
   * Styles icon and title directly; later touches are ignored for styling from here on.
   */
  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)
    selectionSet = true
    if (selected) {
      applyTintStyle()
    } else {
      applyOriginStyle()
    }
  }
}
