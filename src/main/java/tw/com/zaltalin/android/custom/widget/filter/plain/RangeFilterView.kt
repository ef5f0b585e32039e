/*
 * Shows a titled range slider over labelled items and reports the chosen start and end items to a
 * listener. setItems passes the item labels to RangeBar and registers a callback that maps the
 * selected indexes back to items. resetRange moves the slider to the full span and reports the
 * first and last items. The same selectedItems list is refilled for every report and always holds
 * [start, end].
 */
package tw.com.zaltalin.android.custom.widget.filter.plain

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt.hide
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt.show
import tw.com.zaltalin.android.custom.widget.RangeBar
import tw.com.zaltalin.android.custom.widget.filter.tab.FilterView
import tw.com.zaltalin.android.custom.widget.filter.tab.OnFilterResultListener
import tw.com.zaltalin.ipeenapp.R

/**
 * @Description 滑动拖拽视图
 */
class RangeFilterView(private val context: Context, private val resultGroup: String) : FilterView {
    override fun getResultGroup(): String = resultGroup

    private var title: String? = ""
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var items: ArrayList<PlainFilterItem> = ArrayList()
    private var selectedItems: ArrayList<PlainFilterItem> = ArrayList()
    private var listener: OnFilterResultListener? = null

    private var rootView: View = layoutInflater.inflate(R.layout.filter_range_container, null, false)
    private var titleView: TextView = rootView.findViewById<TextView>(R.id.rangeFilterTitle)!!
    private var tagArea: LinearLayout = rootView.findViewById<LinearLayout>(R.id.rangeTagArea)!!
    private var rangeBar: RangeBar = rootView.findViewById<RangeBar>(R.id.rangeBar)!!

    override fun getView2(): View {
        return rootView
    }

    fun setItems(any: Any?) {
        items = any as ArrayList<PlainFilterItem>
        // Labels are added in item order, so slider position i stands for items[i].
        val stringList = ArrayList<String>()
        for (i in items) {
            stringList.add(i.displayName)
        }
        rangeBar.setTextArray(stringList)
        // Each setItems call registers a new callback, and the callback reads the items field when
        // it fires.
        rangeBar.setOnRangeSelectedListener(object : RangeBar.OnRangeSelectedListener {
            override fun onRangeSelected(startIndex: Int, endIndex: Int) {

                selectedItems.clear()
                // Example: items labelled 0, 100, 200, 500 with indexes 1..3 selected report [100,
                // 500]; if start equals end, the same item is reported twice.
                selectedItems.add(items.get(startIndex))
                selectedItems.add(items.get(endIndex))
                // The listener gets the same list instance every time, and it is cleared and
                // refilled on the next change.
                listener?.onFilterResult(selectedItems, resultGroup)
            }
        })
    }

    fun setTitle(title: String?) {
        this.title = title
        updateTitle()
    }

    override fun setOnFilterResultListener(listener: OnFilterResultListener) {
        this.listener = listener
    }

    fun resetRange(){
        // Full span is 0 to size-1, for example 0..3 for four items; this reports even if the
        // range did not change.
        rangeBar.setSelectedRange(0,items.size-1)
        selectedItems.clear()
        selectedItems.add(items.get(0))
        selectedItems.add(items.get(items.size - 1))
        listener?.onFilterResult(selectedItems, resultGroup)
    }

    private fun updateTitle() {
        // Null or "" hides the title view.
        if (TextUtils.isEmpty(title)) {
            hide(titleView)
        } else {
            titleView.text = title
            show(titleView)
        }
    }

}
