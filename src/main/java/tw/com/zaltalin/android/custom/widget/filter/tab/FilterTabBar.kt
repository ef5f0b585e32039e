/*
 * A horizontal bar of checkbox tabs, each opening a shared popup below the bar that shows that
 * tab's filter view. Tabs are kept as Tab renders; renderTabs rebuilds one inflated view and
 * TabViewHolder per render, and the shared click listener keeps at most one box checked, flips the
 * arrows and opens or collapses the popup. The PopupWindow is created once from the first tab's
 * position and reused, its content rebuilt on each open as a divider, the filter view and a
 * tappable dimmed shadow. A result listener, once set, is passed to every tab's filter view
 * whenever the render list changes.
 */
package tw.com.zaltalin.android.custom.widget.filter.tab

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.dianping.util.DisplayUtils
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import tw.com.zaltalin.ipeenapp.R

class FilterTabBar : LinearLayout {

  private var anchorOffset: Int = 0
  private lateinit var inflater: LayoutInflater
  /**
   * Tab renders and view holders share indices: renderTabs rebuilds holders in render order, and
   * openTab uses a holder's position as the render index.
   */
  private var tabRenders = arrayListOf<Tab>()
  private var tabViewHolders: ArrayList<FilterTabBar.TabViewHolder> = arrayListOf()
  private var popup: PopupWindow? = null
  private var listener: OnFilterResultListener? = null
  /**
   * Reused across opens; openTab empties both containers before adding the new content.
   */
  private var popupRoot: LinearLayout = LinearLayout(context)
  private var popupContent: LinearLayout = LinearLayout(context)
  /**
   * Index of the tab last shown in the popup, used to close instead of rebuild when the same tab
   * opens again; -1 before any open.
   */
  private var selectedIndex = -1
  private var anchorBox: CheckBox? = null

  constructor(context: Context, attributes: AttributeSet? = null) : super(context, attributes) {
    initView(context, attributes)
  }

  private fun initView(context: Context, attrs: AttributeSet?) {
    inflater = LayoutInflater.from(context)
    orientation = HORIZONTAL
    gravity = Gravity.CENTER
    val verticalPV: Int = DisplayUtils.dpToPx(context, 4f)
    val horizontalPV: Int = DisplayUtils.dpToPx(context, 8f)
    setPadding(horizontalPV, verticalPV, horizontalPV, verticalPV)

    renderTabs()
  }

  private fun setArrowState(holder: TabViewHolder, isOpen: Boolean) {
    if (holder.arrowView == null) return
    val boxDrawableResource: Int = if (isOpen) R.drawable.tab_arrow_up else R.drawable.tab_arrow_down
    holder.arrowView!!.setImageResource(boxDrawableResource)
  }

  private fun createTabView(tab: Tab): View {
    val root = inflater.inflate(R.layout.filter_tab, this, false)
    val titleBox = root.findViewById<CheckBox>(R.id.tabTitle)!!
    val arrowView = root.findViewById<ImageView>(R.id.tabArrow)
    val tabViewHolder = TabViewHolder()
    tabViewHolder.titleBox = titleBox
    tabViewHolder.arrowView = arrowView
    tabViewHolders.add(tabViewHolder)
    // The holder stored as tag lets the shared click listener find which tab was clicked.
    titleBox.tag = tabViewHolder
    titleBox.text = tab.title
    titleBox.setOnClickListener(tabClickListener)
    return root
  }

  private val tabClickListener: View.OnClickListener = object : View.OnClickListener {
    override fun onClick(view: View) {
      if (view.tag is TabViewHolder) {
        val currentTab = view.tag as TabViewHolder
        var tabIndex = 0
        for (viewHolder in tabViewHolders) {
          if (currentTab == viewHolder) {
            // A CheckBox toggles before onClick runs, so checked here means the user just opened
            // this tab and unchecked means they closed it.
            if (viewHolder.titleBox != null && viewHolder.titleBox!!.isChecked) {
              openTab(tabIndex)
              setArrowState(viewHolder, true)
            } else {
              setArrowState(viewHolder, false)
              collapse()
            }
          } else {
            // Every other tab is unchecked and its arrow pointed down, keeping a single open tab.
            viewHolder.titleBox?.isChecked=false
            setArrowState(viewHolder, false)
          }
          tabIndex++
        }
      }
    }
  }

  private fun ensurePopup(index: Int) {
    // Always anchors on the first tab's box, whichever tab was clicked; at least one holder exists
    // because only tab clicks lead here.
    anchorBox = tabViewHolders[0].titleBox
    val location = IntArray(2)
    anchorBox?.getLocationInWindow(location)
    val y = location[1]
    // The popup starts at the bottom edge of the bar in window coordinates, e.g. a box at y=200
    // that is 48px tall gives an offset of 248.
    anchorOffset = y + (anchorBox?.height ?: 0)
    if (popup == null) {
      // Size is fixed at creation: with a 1920px screen and offset 248 the popup is 1672px tall,
      // and later offset changes move it but do not resize it.
      popup = PopupWindow(popupRoot, DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context) - anchorOffset)
    }
  }

  private fun openTab(index: Int) {

    if (index <= tabRenders.size && index >= 0) {
      if (popup != null && popup!!.isShowing && selectedIndex == index) {
        closePopup()
      } else {
        ensurePopup(index)
        selectedIndex = index
        popupRoot.removeAllViews()
        popupContent.removeAllViews()
        popupRoot.orientation = LinearLayout.VERTICAL
        popupContent.orientation = LinearLayout.VERTICAL
        // Zero height with weight 1 lets the filter content take whatever height the divider and
        // shadow leave.
        popupContent.layoutParams = LinearLayout.LayoutParams(matchParent, 0, 1f)
        val line = View(context)
        line.backgroundColor = ContextCompat.getColor(context, R.color.gray_eb)
        line.layoutParams = LinearLayout.LayoutParams(matchParent, context.dip(1))
        popupRoot.addView(line)
        val filterView = tabRenders[index].filterView.getView2()
        popupContent.addView(filterView)
        popupRoot.addView(popupContent)

        /* Shadow */
        val shadow = View(context)
        shadow.layoutParams = LinearLayout.LayoutParams(matchParent, context.dip(150))
        shadow.setBackgroundColor(ContextCompat.getColor(context, R.color.black_3f))
        shadow.alpha = 0.87f
        // Tapping the dimmed area collapses the popup and unchecks all tabs.
        shadow.setOnClickListener { collapse() }
        popupRoot.addView(shadow)
        // When the popup is already showing for another tab, only its content is swapped and it
        // stays in place.
        if (!popup!!.isShowing) {
          popup?.showAtLocation(anchorBox, Gravity.TOP or Gravity.START, 0, anchorOffset)
        }
      }
    }
  }

  private fun bindListener() {
    if (listener != null) {
      for (tab in tabRenders) {
        tab.filterView.setOnFilterResultListener(listener!!)
      }
    }
  }

  /**
   * Dismissing alone would leave a tab checked; unchecking all boxes keeps the boxes in step with
   * the popup.
   */
  private fun closePopup() {
    if (popup != null) {
      popup!!.dismiss()
    }
    for (tab in tabViewHolders) {
      tab.titleBox?.isChecked = false
      setArrowState(tab, false)
    }
  }

  fun collapse() {
    closePopup()
  }

  fun addTab(tabRender: Tab) {
    tabRenders.add(tabRender)
    // Rebinding every tab is needed so the newly added one also gets the current listener.
    bindListener()
    renderTabs()
  }

  /**
   * Rebuilding clears the holders the click listener relies on, and collapse closes any popup left
   * over from the old tabs.
   */
  fun renderTabs() {
    removeAllViews()
    tabViewHolders.clear()
    for (tabRender in tabRenders) {
      addView(createTabView(tabRender))
    }
    collapse()
  }

  /**
   * Dropping the reference makes the next open build a new PopupWindow sized from the current
   * anchor position.
   */
  fun release() {
    if (popup != null) {
      popup!!.dismiss()
      popup = null
    }
  }

  fun setOnFilterResultListener(listener: OnFilterResultListener) {
    this.listener = listener
    bindListener()
  }

  fun setRender(tabsRender: ArrayList<Tab>) {
    // The given list itself is kept, not a copy, so later changes made by the caller show up on
    // the next renderTabs.
    this.tabRenders = tabsRender
    bindListener()
    renderTabs()
  }

  private class TabViewHolder {
    var titleBox: CheckBox? = null
    var arrowView: ImageView? = null
  }

}
