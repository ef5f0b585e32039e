/*
 * Shows a tree of TreeFilterItem as side-by-side list columns, one column per level of the deepest
 * branch, and reports the chosen path. setData rebuilds the columns, and column 0 starts with the
 * root items. Tapping a branch fills the next column with its children. Tapping a leaf clears the
 * deeper columns and sends the non-null selections to the listener. selectedItems and adapters are
 * indexed by column, and index paths given before any data arrive are applied after the next
 * rebuild.
 */
package tw.com.zaltalin.android.custom.widget.filter.tree

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import tw.com.zaltalin.android.debug.tag.DebugLog
import tw.com.zaltalin.android.custom.widget.filter.tab.FilterView
import tw.com.zaltalin.android.custom.widget.filter.tab.OnFilterResultListener
import tw.com.zaltalin.ipeenapp.R

class TreeFilterContentView(private val context: Context, private val resultGroup: String) :
    FilterView {
    override fun getResultGroup(): String = resultGroup


    private val container = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private var rootItems: ArrayList<TreeFilterItem> = arrayListOf()
    /**
     * One slot per column holding that column's chosen item, or null when the column has no
     * selection.
     */
    private var selectedItems: Array<TreeFilterItem?> = emptyArray()
    private var columnCount = 0
    private var listener: OnFilterResultListener? = null
    /**
     * Index path stored by selectIndexes while rootItems is empty, applied and reset at the end of
     * rebuildColumns.
     */
    private var pendingIndexes: List<Int> = listOf()
    /**
     * Position in this list equals the column index, so adapters[i] drives the ListView at column
     * i.
     */
    private val adapters = ArrayList<TreeColumnAdapter>()

    fun getContentView(): View = container

    override fun getView2(): View = container

    fun setData(data: Any?) {
        (data as? ArrayList<TreeFilterItem>)?.let {
            rootItems = it
            adapters.clear()
            rebuildColumns()
        }
    }

    /**
     * Does nothing when no data is loaded or the value is empty, and nothing when no item carries
     * the value.
     */
    fun selectByValue(value: String) {
        if (rootItems.isEmpty() || TextUtils.isEmpty(value)) return
        findIndexPath(rootItems, value)?.let { selectIndexes(it) }
    }

    /**
     * Walks the path one level per entry: for [1, 0], column 0 selects root[1], column 1 is loaded
     * with root[1]'s children and selects the first of them. An out-of-range entry is skipped, and
     * the next entry still reads the same layer. The listener is not called.
     */
    fun selectIndexes(indexes: List<Int>) {
        if (indexes.isEmpty()) return
        if (rootItems.isEmpty()) {
            // Columns are not built yet; apply once data arrives
            pendingIndexes = indexes
            return
        }

        var layer = rootItems
        if (adapters.isNotEmpty()) {
            adapters[0].setItems(layer)
        }
        indexes.forEachIndexed { depth, idx ->
            if (idx !in layer.indices) return@forEachIndexed

            val selected = layer[idx]
            adapters.getOrNull(depth)?.apply {
                setSelected(selected)
                notifyDataSetChanged()
            }

            layer = selected.children ?: arrayListOf()
            adapters.getOrNull(depth + 1)?.apply {
                setItems(layer)
                notifyDataSetChanged()
            }
            selectedItems[depth] = selected
        }
    }

    override fun setOnFilterResultListener(listener: OnFilterResultListener) {
        this.listener = listener
    }

    /**
     * Returns the selections in column order, leaving out empty columns.
     */
    fun getSelectedItems(): ArrayList<TreeFilterItem> = selectedItems.nonNullItems()

    /**
     * Clears only the deepest column that has a selection. The items shown in the columns after it
     * stay as they are.
     */
    fun clearLastSelection() {
        for (i in selectedItems.indices.reversed()) {
            if (selectedItems[i] != null) {
                selectedItems[i] = null
                adapters[i].setSelected(null)
                adapters[i].notifyDataSetChanged()
                return
            }
        }
    }

    private fun rebuildColumns() {
        container.removeAllViews()
        // The count is the depth of the deepest branch, so the last column can only hold leaves.
        columnCount = computeColumnCount()

        // Reallocated on every rebuild, so selections from an earlier tree are dropped.
        selectedItems = arrayOfNulls(columnCount)

        for (col in 0 until columnCount) {
            container.addView(createColumn(col))
        }

        // Replays a path requested before data were set, now that selectedItems and adapters
        // exist.
        if (pendingIndexes.isNotEmpty()) {
            selectIndexes(pendingIndexes)
            pendingIndexes = listOf()
        }
    }

    /**
     * For example, a root with a child that has its own child gives 3, and a tree of root leaves
     * only gives 1.
     */
    private fun computeColumnCount(): Int {
        var deepest = 0
        rootItems.forEach { deepest = maxOf(deepest, measureDepth(it)) }
        return deepest
    }

    private fun measureDepth(item: TreeFilterItem?): Int {
        // A null item counts as 0 levels and a leaf counts as 1, and each parent adds 1 to its
        // deepest child.
        if (item == null) return 0
        val children = item.children
        if (children.isNullOrEmpty()) return 1
        var child = 0
        children.forEach { child = maxOf(child, measureDepth(it)) }
        return 1 + child
    }

    private fun createColumn(index: Int): View {
        val listView = ListView(context).apply {
            setTag(R.id.key_index, index)
            // Width comes from the weights: with exactly two columns the second gets weight 2, so
            // it takes two thirds of the width. Otherwise every column shares the width equally.
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (columnCount == 2 && index == 1) 2f else 1f
            )
            dividerHeight = 0
            isVerticalScrollBarEnabled = false
            setBackgroundColor(getBackgroundColor(index))
        }

        // The last column uses the special item layout, and every other column uses the common
        // one.
        val adapter: TreeItemAdapter =
            if (index == columnCount - 1) {
                SpecialItemAdapter(context, index)
            } else {
                CommonItemAdapter(context, index)
            }

        // Only the first column starts with items. The others stay empty until a parent is tapped
        // or selectIndexes fills them.
        if (index == 0) {
            adapter.setItems(rootItems)
        }

        adapter.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both tags are set on the checkbox by TreeItemAdapter.getView: the column index
                // once at inflation, and the item on every bind.
                val colIndex = v.getTag(R.id.key_index) as Int
                val item = v.getTag(R.id.key_data) as TreeFilterItem
                val nodes = item.children
                Log.w("TreeFilter", "開始點擊 ${item.displayName}, leaves = ${nodes?.size ?: "null"}")

                // 更新選中狀態
                selectedItems[colIndex] = item
                adapters[colIndex].setSelected(item)
                adapters[colIndex].notifyDataSetChanged()

                // A leaf finishes the choice, so the deeper columns are emptied and the listener
                // gets the path. Tapping a branch never notifies.
                if (nodes.isNullOrEmpty()) {
                    for (i in colIndex + 1 until adapters.size) {
                        adapters[i].clearItems()
                        adapters[i].setSelected(null)
                        adapters[i].notifyDataSetChanged()
                        selectedItems[i] = null
                    }
                    notifyListener()
                } else {
                    Log.w("TreeFilter", "開始獲取下部分數據 ${item.displayName}, leaves = ${nodes.size}")
                    val nextIndex = colIndex + 1
                    if (nextIndex < adapters.size) {
                        // 清除後續列
                        for (i in nextIndex until adapters.size) {
                            adapters[i].clearItems() // 清空數據
                            adapters[i].setSelected(null)
                            adapters[i].notifyDataSetChanged()
                            selectedItems[i] = null
                        }
                    }

                    // Any exception thrown while loading the next column is logged and not
                    // rethrown, so the tap does not crash.
                    try {
                        adapters[nextIndex].setItems(nodes)
                        adapters[nextIndex].notifyDataSetChanged()
                    } catch (e: Exception) {
                        DebugLog.log("FILTER_ERROR", "maybe adapterList[selectedGroupIndex + 1] == null, error message = ${e.message}")
                    }

                    Log.w("TreeFilter", "完成 ${item.displayName}, leaves = ${nodes.size}")
                }

            }
        })

        adapters.add(index, adapter)
        listView.adapter = adapter
        return listView
    }

    /**
     * One column is white. With two, column 0 is gray_fa and column 1 is white. With three or
     * more, the colours cycle by index % 3: 0 gray_f5, 1 gray_fa, 2 white.
     */
    private fun getBackgroundColor(index: Int) = when (columnCount) {
        1 -> ContextCompat.getColor(context, R.color.white)
        2 -> if (index % 2 == 0) ContextCompat.getColor(context, R.color.gray_fa)
        else ContextCompat.getColor(context, R.color.white)
        else -> when (index % 3) {
            1 -> ContextCompat.getColor(context, R.color.gray_fa)
            2 -> ContextCompat.getColor(context, R.color.white)
            else -> ContextCompat.getColor(context, R.color.gray_f5)
        }
    }

    private fun notifyListener() {
        val result = selectedItems.nonNullItems()
        // Nothing is sent when no listener has been set.
        listener?.onFilterResult(result, resultGroup)
    }

    /**
     * Searches depth-first and checks an item's children before the item itself. If a descendant
     * and the item both match, the deeper path is returned. For example, a match at
     * root[2].children[0] gives [2, 0].
     */
    private fun findIndexPath(list: ArrayList<TreeFilterItem>?, value: String): ArrayList<Int>? {
        if (list.isNullOrEmpty()) return null
        list.forEachIndexed { index, item ->
            findIndexPath(item.children, value)?.let {
                return arrayListOf(index).apply { addAll(it) }
            }
            if (item.value == value) {
                return arrayListOf(index)
            }
        }
        return null
    }

    /**
     * Per-column contract used by the view: replace the items, mark one item as selected, or empty
     * the column.
     */
    abstract class TreeColumnAdapter : BaseAdapter() {
        abstract fun setItems(items: ArrayList<TreeFilterItem>)

        abstract fun setSelected(item: TreeFilterItem?)

        abstract fun clearItems()
    }

    open class TreeItemAdapter(
        context: Context,
        private val columnIndex: Int,
        private val layoutResId: Int
    ) : TreeColumnAdapter() {

        private val inflater = LayoutInflater.from(context)
        private var items = ArrayList<TreeFilterItem>()
        private var clickListener: View.OnClickListener? = null
        private var selected: TreeFilterItem? = null

        fun setClickListener(listener: View.OnClickListener) {
            this.clickListener = listener
        }

        fun getItems() = items
        /**
         * Copies the list, so clearItems later empties only this copy and never rootItems or an
         * item's children.
         */
        override fun setItems(items: ArrayList<TreeFilterItem>) {
            val data = ArrayList<TreeFilterItem>()
            data.addAll(items)
            this.items = data
        }

        override fun setSelected(item: TreeFilterItem?) {
            this.selected = item
        }

        /**
         * Leaves the selection in place. Callers reset it with setSelected(null).
         */
        override fun clearItems() {
            this.items.clear()
        }

        override fun getCount(): Int = items.size

        override fun getItem(position: Int): Any = items[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val wrapper: View
            val holder: ViewHolder

            // A new row gets its holder and the checkbox click forwarding once. A recycled row
            // reuses the holder stored in its tag.
            if (convertView == null) {
                wrapper = inflater.inflate(layoutResId, parent, false)
                holder = ViewHolder(wrapper)
                holder.checkBox?.apply {
                    setTag(R.id.key_index, columnIndex)
                    setOnClickListener {
                        clickListener?.onClick(it)
                    }
                }
                wrapper.tag = holder
            } else {
                wrapper = convertView
                holder = wrapper.tag as ViewHolder
            }

            if (position in items.indices) {
                val item = items[position]
                // Selection is matched by displayName, so items with the same name in one column
                // all show as checked.
                val checked = item.displayName == selected?.displayName
                holder.checkBox?.apply {
                    setTag(R.id.key_data, item)
                    text = item.displayName
                    isChecked = checked
                }

                // INVISIBLE hides the indicator but keeps its space, so checked and unchecked rows
                // keep the same layout.
                holder.indicator?.visibility = if (checked) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            return wrapper
        }

        private class ViewHolder(view: View) {
            val checkBox: CheckBox? = view.findViewById(R.id.filter_item_checkbox)
            val indicator: View? = view.findViewById(R.id.checked_indicator)
        }
    }

    private class CommonItemAdapter(context: Context, columnIndex: Int) :
        TreeItemAdapter(
            context,
            columnIndex,
            R.layout.filter_tree_item_common
        )

    private class SpecialItemAdapter(context: Context, columnIndex: Int) :
        TreeItemAdapter(
            context,
            columnIndex,
            R.layout.filter_tree_item_special
        )
}

/**
 * Copies the non-null elements into a new list, keeping their order.
 */
private fun Array<out TreeFilterItem?>.nonNullItems(): ArrayList<TreeFilterItem> {
    val target = arrayListOf<TreeFilterItem>()
    forEach { item ->
        if (item != null) {
            target.add(item)
        }
    }
    return target
}
