/*
 * Builds a titled block of toggleable chips in a flow layout and reports the checked items to a
 * listener under a fixed group key. setItems replaces the item list and rebuilds one CheckBox per
 * item, each tagged with its item under R.id.key_data. A single shared click listener applies the
 * exclusive rules, then dispatchSelection walks checkBoxes to collect what is checked. Because
 * checkBoxes is filled in item order, results come back in that same order.
 */
package tw.com.zaltalin.android.custom.widget.filter.flag

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.dianping.util.DisplayUtils
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt.hide
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt.show
import tw.com.zaltalin.android.custom.widget.filter.tab.FilterView
import tw.com.zaltalin.android.custom.widget.filter.tab.OnFilterResultListener
import tw.com.zaltalin.android.custom.widget.tagflow.FlowLayout
import tw.com.zaltalin.android.custom.widget.tagflow.FlowLayout.FlowLayoutParams
import tw.com.zaltalin.ipeenapp.R

/**
 * @Description 多选选项视图
 */
class MultipleFilterView(private val context: Context, private val resultGroup: String) : FilterView {
    /**
     * The group key travels with every result, so one listener can tell this view's results apart
     * from other filter views.
     */
    override fun getResultGroup(): String = resultGroup

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var title: String? = ""
    private var items: ArrayList<FlagFilterItem> = ArrayList()     // 选项
    /**
     * Rebuilt together with the flow layout's children, so index i here always matches items[i].
     */
    private var checkBoxes = ArrayList<CheckBox>()  // 生成的选项
    private var listener: OnFilterResultListener? = null

    // 逻辑:
    // 高亮选中的exclusive item之后，其他所有item都应该变成未选中状态
    // 高亮选中的非exclusive item之后，如果之前有高亮的exclusive item，应该使之变成未选中状态
    // 遍历所有已被选中的项，返回给上层

    private val clickListener = View.OnClickListener { v ->
        val check = (v as CheckBox).isChecked
        // The tag is set in rebuildItems; a view without a FlagFilterItem tag is ignored and
        // nothing is dispatched.
        val item = v.getTag(R.id.key_data)
        if (item is FlagFilterItem) {
            // Unchecking clears nothing else. Example with A exclusive and B, C plain: checking A
            // while B and C are on unchecks both and reports [A]; checking B afterwards unchecks A
            // and reports [B].
            if (check) {
                // 选中了当前按钮
                if (item.exclusive) {
                    // 选择了互斥按钮，则其他item全都要变成未选素
                    for (otherCheck in checkBoxes) {
                        // Skips the clicked box so it keeps its new state; setting isChecked in
                        // code does not fire the click listener, so these changes cause no extra
                        // dispatch.
                        if (v != otherCheck) {
                            otherCheck.isChecked = false
                        }
                    }
                } else {
                    // 选择了非互斥按钮，则其他被选中的互斥按钮全都要变成未选中
                    for (otherCheck in checkBoxes) {
                        if (v != otherCheck) {
                            val otherItem = otherCheck.getTag(R.id.key_data) as? FlagFilterItem
                            if (otherItem != null && otherItem.exclusive) {
                                otherCheck.isChecked = false
                            }
                        }
                    }
                }
            }
            // Runs for both check and uncheck, so the listener always gets the full current set.
            dispatchSelection()
        }
    }

    /**
     * Inflated without a parent; the host attaches it through getView2.
     */
    private var rootView: View = layoutInflater.inflate(R.layout.filter_multiple_container, null, false)
    private var titleView: TextView = rootView.findViewById<TextView>(R.id.multipleFilterTitle)!!
    private var flowLayout: FlowLayout = rootView.findViewById<FlowLayout>(R.id.multipleFilterFlowContainer)!!

    override fun getView2(): View {
        return rootView
    }

    fun setItems(any: Any?) {
        // A value that is not an ArrayList returns early and keeps the current items and chips.
        items = any as? ArrayList<FlagFilterItem> ?: return
        rebuildItems()
    }

    fun setTitle(title: String?) {
        this.title = title
        updateTitle()
    }

    override fun setOnFilterResultListener(listener: OnFilterResultListener) {
        this.listener = listener
    }

    fun clearSelection(){
        checkBoxes.forEach{
            it.isChecked=false
        }
        // Reports the now empty list so the listener can reset its state too.
        dispatchSelection()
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

    private fun rebuildItems() {
        // Both the old chips and their references go first, or a second setItems would leave
        // duplicates.
        flowLayout.removeAllViews()
        checkBoxes.clear()
        for (item in items) {
            // Passing flowLayout as parent without attaching makes the XML width and height
            // available in check.layoutParams, which the next lines read.
            val check: CheckBox = layoutInflater.inflate(R.layout.filter_multiple_item,
                flowLayout, false) as CheckBox
            check.text = item.displayName
            check.setOnClickListener(clickListener)
            check.setTag(R.id.key_data, item)
            // 设置样式
            val currentLayoutParams = check.layoutParams
            val layoutParams = FlowLayoutParams(currentLayoutParams.width, currentLayoutParams.height)
            val horizontalPadding = DisplayUtils.dp2px(context, 8f)
            val verticalPadding = DisplayUtils.dp2px(context, 4f)
            // The order is left, top, right, bottom: 8dp above and to the right of each chip, 0 on
            // the left and bottom.
            layoutParams.setMargins(0, horizontalPadding, horizontalPadding, 0)
            check.layoutParams = layoutParams
            checkBoxes.add(check)
            flowLayout.addView(check)
        }
    }

    private fun dispatchSelection() {
        // With no listener set, nothing is collected.
        if (listener != null) {
            val selectedItems = ArrayList<FlagFilterItem>()
            for (checkBox in checkBoxes) {
                if (checkBox.isChecked) {
                    val item = checkBox.getTag(R.id.key_data) as? FlagFilterItem
                    if (item != null) {
                        selectedItems.add(item)
                    }
                }
            }
            listener?.onFilterResult(selectedItems, resultGroup)
        }
    }
}
