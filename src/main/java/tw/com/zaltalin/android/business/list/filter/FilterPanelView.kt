/*
 * Builds a filter panel with a multiple-choice section, a range section and a bottom bar holding a
 * reset button and a confirm button. The chosen values are reported only when confirm is tapped.
 * bindSpec fills both sections from a SpecEntity once and wires their listeners, which keep
 * multiSelection and rangeSelection as "#"-joined value strings. setOnFilterResultListener
 * attaches the confirm handler, which sends Pair(multiSelection, rangeSelection) together with
 * resultGroup. Both strings start empty, so confirming before any section reports a result sends
 * two empty strings.
 */
package tw.com.zaltalin.android.business.list.filter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.business.list.entity.SpecEntity
import tw.com.zaltalin.android.custom.widget.filter.flag.FlagFilterItem
import tw.com.zaltalin.android.custom.widget.filter.flag.MultipleFilterView
import tw.com.zaltalin.android.custom.widget.filter.plain.PlainFilterItem
import tw.com.zaltalin.android.custom.widget.filter.plain.RangeFilterView
import tw.com.zaltalin.android.custom.widget.filter.tab.FilterView
import tw.com.zaltalin.android.custom.widget.filter.tab.OnFilterResultListener
import tw.com.zaltalin.ipeenapp.R

class FilterPanelView(private val context: Context, private val resultGroup: String) : FilterView {

    private val multipleFilterView: MultipleFilterView
    private val rangeFilterView: RangeFilterView
    private val rootLayout = LinearLayout(context)
    private val buttonBar = LinearLayout(context)
    private val resetButton: TextView
    private val confirmButton: TextView
    private var spec: SpecEntity? = null
    private var resultListener: OnFilterResultListener? = null
    /**
     * Each section's selected values joined by "#", for example "100#500". Each string is rebuilt
     * in full on every callback from its section.
     */
    private var rangeSelection = ""
    private var multiSelection = ""

    init {
        multipleFilterView = MultipleFilterView(context, "multi")
        rangeFilterView = RangeFilterView(context, "range")
        resetButton = TextView(context)
        confirmButton = TextView(context)

        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.addView(multipleFilterView.getView2().apply { setPadding(context.dip(24), context.dip(24), context.dip(24), 0) })
        rootLayout.addView(rangeFilterView.getView2().apply { setPadding(context.dip(24), context.dip(24), context.dip(24), 0) })
        rootLayout.backgroundColor = Color.WHITE
        // A zero-height view with weight 1 takes all remaining height, which pushes the button bar
        // to the bottom of rootLayout.
        rootLayout.addView(View(context).apply {
            layoutParams = LinearLayout.LayoutParams(matchParent, 0, 1f)
        })
        buttonBar.apply {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.BOTTOM

        }

        // Both buttons take a zero-width slot with weight 1, so they split the bar equally. Only
        // the reset button carries the 25dp right margin that forms the gap between them.
        val btnParams = LinearLayout.LayoutParams(0, context.dip(48), 1f)
        btnParams.setMargins(0, 0, context.dip(25), 0)
        val btnParams2 = LinearLayout.LayoutParams(0, context.dip(48), 1f)

        resetButton.apply {
            layoutParams = btnParams
            text = "重置"
            textSize = 16f
            gravity = Gravity.CENTER
            textColor = context.resources.getColor(R.color.black_7f)
            background = context.resources.getDrawable(R.drawable.btn_reset_bg)
        }
        confirmButton.apply {
            layoutParams = btnParams2
            text = "確定"
            textSize = 16f
            gravity = Gravity.CENTER
            textColor = Color.WHITE
            background = context.resources.getDrawable(R.drawable.btn_confirm_bg)
        }
        buttonBar.background = context.resources.getDrawable(R.drawable.btn_layout_bg)
        buttonBar.setPadding(context.dip(24), context.dip(24), context.dip(24), context.dip(24))
        buttonBar.addView(resetButton)
        buttonBar.addView(confirmButton)
        rootLayout.addView(buttonBar)
    }

    override fun getView2(): View {
        return rootLayout
    }

    /**
     * Takes effect only on the first call. Once spec is set, later calls return at once, so a
     * different spec neither refills the sections nor rewires the listeners.
     */
    fun bindSpec(obj: Any?) {
        spec?.let {
            return
        }
        spec = obj as SpecEntity
        val items = ArrayList<FlagFilterItem>()

        multipleFilterView.setTitle(spec?.discountTitle)
        spec?.discountList?.forEach {
            // Each discount becomes an unselected item whose value is its id as text, tagged with
            // the "multi" group.
            items.add(FlagFilterItem(it.name!!, it.id.toString(), false, null, "multi"))
        }

        multipleFilterView.setItems(items)


        rangeFilterView.setTitle(spec?.priceTitle)
        val ranges = ArrayList<PlainFilterItem>()
        spec?.priceRange?.forEach {
            // A price value of -10 gets a fixed text label in place of its number, while its value
            // stays "-10". Any other price, such as 300, uses "300" as both label and value.
            val value = it.toInt()
            ranges.add(PlainFilterItem(if (value == -10) "以上" else value.toString(), value.toString(), null))
        }

        rangeFilterView.setItems(ranges)

        // Reset acts only on the two views. The stored strings change only when a section listener
        // below fires.
        resetButton.setOnClickListener {
            multipleFilterView.clearSelection()
            rangeFilterView.resetRange()
        }

        multipleFilterView.setOnFilterResultListener(object : OnFilterResultListener {
            override fun onFilterResult(obj: Any?, resultGroup: String) {
                val selections = (obj as ArrayList<FlagFilterItem>)
                multiSelection = ""
                // The first value is added bare and each later one with a leading "#", so values
                // a, b and c give "a#b#c", and an empty list leaves "".
                selections.forEachIndexed { i, p -> multiSelection += if (i != 0) "#" + p.value else p.value }
            }
        })

        rangeFilterView.setOnFilterResultListener(object : OnFilterResultListener {
            override fun onFilterResult(obj: Any?, resultGroup: String) {
                val range = (obj as ArrayList<PlainFilterItem>)
                rangeSelection = ""
                range.forEachIndexed { index, rangeFilterItem ->
                    rangeSelection += if (index != 0) "#" + rangeFilterItem.value else rangeFilterItem.value
                }
            }
        })
    }

    /**
     * Each call replaces the confirm click handler, so only the latest listener receives results.
     */
    override fun setOnFilterResultListener(listener: OnFilterResultListener) {
        resultListener = listener
        confirmButton.setOnClickListener {
            // Reads both strings at click time, so the pair reflects the selections as they stand
            // when confirm is tapped.
            listener.onFilterResult(Pair(multiSelection, rangeSelection) , getResultGroup())
        }
    }

    override fun getResultGroup(): String {
        return resultGroup
    }
}
