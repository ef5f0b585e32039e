/*
 * Builds a profile filter panel that stacks three sub-filters, "about", "multi" and "range", in a
 * scroll view above a bar with reset and confirm buttons. bindSpec fills the sub-filters' items
 * from a SpecEntity and wires their listeners. Each sub-filter listener joins the reported item
 * values with ":" into a field. Pressing confirm hands the three strings to the outer listener as
 * one Triple. The strings change only when a sub-filter reports, so confirm sends the last
 * reported selections.
 */
package tw.com.zaltalin.android.business.profile.collect

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.business.list.entity.SpecEntity
import tw.com.zaltalin.android.custom.widget.filter.flag.FlagFilterItem
import tw.com.zaltalin.android.custom.widget.filter.flag.MultipleFilterView
import tw.com.zaltalin.android.custom.widget.filter.plain.PlainFilterItem
import tw.com.zaltalin.android.custom.widget.filter.plain.RangeFilterView
import tw.com.zaltalin.android.custom.widget.filter.tab.FilterView
import tw.com.zaltalin.android.custom.widget.filter.tab.OnFilterResultListener
import tw.com.zaltalin.ipeenapp.R

class ProfileFilterView(private val context : Context, private val resultGroup : String) : FilterView {

  /**
   * Used as the button bar's id so the scroll view can be placed above it with
   * RelativeLayout.ABOVE; it must not clash with other ids inside rootLayout.
   */
  private val anchorId = 30000
  private var spec : SpecEntity? = null
  private val aboutFilter = MultipleFilterView(context, "about")
  private val multiFilter = MultipleFilterView(context, "multi")
  private val rangeFilter = RangeFilterView(context, "range")
  /**
   * Replaced in init by the layout built in the UI block; getView2 returns whichever layout is
   * held here.
   */
  private var rootLayout : RelativeLayout = RelativeLayout(context)
  private lateinit var mTvReset : TextView
  private lateinit var mTvConfirm : TextView
  private var listener: OnFilterResultListener? = null
  private lateinit var buttonBar : LinearLayout
  /**
   * The three text fields hold each sub-filter's last reported item values joined with ":" and
   * stay empty until that sub-filter reports.
   */
  private var rangeText = ""
  private var multiText = ""
  private var aboutText = ""

  init {
    context.UI {
      rootLayout = relativeLayout {
        backgroundColor = Color.WHITE
        // The ABOVE rule keeps the scrolling content from sliding under the button bar, which is
        // pinned to the bottom.
        scrollView {
          verticalLayout {
            addView(aboutFilter.getView2())
            aboutFilter.getView2().setPadding(dip(24), dip(24), dip(24), 0)
            addView(multiFilter.getView2())
            multiFilter.getView2().setPadding(dip(24), dip(24), dip(24), 0)
            addView(rangeFilter.getView2())
            rangeFilter.getView2().setPadding(dip(24), dip(24), dip(24), 0)
          }.lparams(width = matchParent, height = wrapContent)
        }.lparams(width = matchParent, height = wrapContent) { addRule(RelativeLayout.ABOVE, anchorId);addRule(RelativeLayout.ALIGN_PARENT_TOP) }
        // Both buttons have width 0 and weight 1, so they share the bar's width equally; the 25dp
        // right margin on reset is the gap between them.
        buttonBar = linearLayout {
          id = anchorId
          padding = dip(24)
          background = ContextCompat.getDrawable(context, R.drawable.btn_layout_bg)
          mTvReset = textView("重置") {
            background = ContextCompat.getDrawable(context, R.drawable.btn_reset_bg)
            textColor = ContextCompat.getColor(context, R.color.black_7f)
            gravity = Gravity.CENTER
            textSize = 16f
          }.lparams(width = 0, height = dip(48), weight = 1f) { rightMargin = dip(25) }
          mTvConfirm = textView("確定") {
            background = ContextCompat.getDrawable(context, R.drawable.btn_confirm_bg)
            textColor = Color.WHITE
            gravity = Gravity.CENTER
            textSize = 16f
          }.lparams(width = 0, height = dip(48), weight = 1f)
        }.lparams(width = matchParent, height = wrapContent) { addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) }
      }
    }
  }


  override fun getView2(): View = rootLayout

  fun bindSpec(spec: Any?) {
    // Items and listeners are bound only on the first call; once spec is set, later calls return
    // without doing anything.
    if (this.spec != null)
      return

    // A null argument makes this cast throw, so callers must pass a SpecEntity.
    this.spec = spec as SpecEntity
    // multi
    val multiValues = java.util.ArrayList<FlagFilterItem>()
    multiFilter.setTitle(this.spec?.discountTitle)
    multiValues.add(FlagFilterItem("閃購優惠", "flashbuy", false, null, "multi"))
    multiFilter.setItems(multiValues)
    // about
    val aboutValues = java.util.ArrayList<FlagFilterItem>()
    aboutFilter.setTitle("關於我")
    // aboutText stays "" until aboutFilter reports a selection.
    aboutValues.add(FlagFilterItem("尚未評論", "waiting", false, null, "aboutMe"))
    aboutValues.add(FlagFilterItem("打卡短評過", "review", false, null, "aboutMe"))
    aboutValues.add(FlagFilterItem("寫過部落格文", "blog", false, null, "aboutMe"))
    aboutFilter.setItems(aboutValues)
    // range
    rangeFilter.setTitle(this.spec?.priceTitle)
    val rangeValues = java.util.ArrayList<PlainFilterItem>()
    // Each price entry becomes an Int, and -10 gets the label "以上" while its value stays "-10";
    // e.g. [0, 500, -10] gives labels "0", "500", "以上". A null priceRange leaves the range list
    // empty.
    this.spec?.priceRange?.forEach {
      val value = it.toInt()
      val text = if (value == -10) {
        "以上"
      } else {
        value.toString()
      }
      rangeValues.add(PlainFilterItem(text, value.toString(), null))
    }
    rangeFilter.setItems(rangeValues)

    // Reset only clears the sub-filters; the text fields keep their old values unless the
    // sub-filters report again.
    mTvReset.setOnClickListener {
      multiFilter.clearSelection()
      aboutFilter.clearSelection()
      rangeFilter.resetRange()
    }
    aboutFilter.setOnFilterResultListener(object : OnFilterResultListener {
      // The resultGroup parameter hides the class field and is not used here.
      override fun onFilterResult(items: Any?, resultGroup: String) {
        val list = items as ArrayList<FlagFilterItem>
        aboutText = ""
        // For example, selected items "waiting" and "blog" give "waiting:blog"; an empty list
        // gives "".
        list.forEachIndexed { index, item -> aboutText += if (index == 0) item.value else ":"+item.value  }
      }
    })
    multiFilter.setOnFilterResultListener(object : OnFilterResultListener {
      override fun onFilterResult(items: Any?, resultGroup: String) {
        val list = items as ArrayList<FlagFilterItem>
        multiText = ""
        list.forEachIndexed { index, item -> multiText += if (index == 0) item.value else ":"+item.value  }
      }
    })
    rangeFilter.setOnFilterResultListener(object : OnFilterResultListener {
      override fun onFilterResult(items: Any?, resultGroup: String) {
        val list = items as ArrayList<PlainFilterItem>
        rangeText = ""
        list.forEachIndexed { index, item -> rangeText += if (index == 0) item.value else ":"+item.value  }
      }
    })
  }

  override fun setOnFilterResultListener(listener: OnFilterResultListener) {
    this.listener = listener
    // The confirm click handler is set only here, so confirm does nothing until a listener is
    // registered, and each later call replaces the handler.
    mTvConfirm.setOnClickListener {
      // The Triple's order is about, multi, range, and the receiver must read it in that order.
      listener.onFilterResult(Triple(aboutText, multiText, rangeText), getResultGroup())
    }
  }

  override fun getResultGroup(): String {
    return resultGroup
  }
}
