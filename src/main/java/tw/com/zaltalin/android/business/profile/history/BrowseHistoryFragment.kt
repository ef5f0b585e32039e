/*
 * Shows the locally stored browse history in a vertical list under a card header that has a back
 * arrow, a centred title and a clear action. onCreate loads the history list and builds one shared
 * LoadingStateView before onCreateView runs, so the anonymous adapter can read both. The adapter
 * reads poiItems directly and has three row kinds: one placeholder row when the list is empty,
 * otherwise one row per history entry plus a loading row at the end. The clear action empties the
 * repository and the local list, then refreshes the adapter.
 */
package tw.com.zaltalin.android.business.profile.history

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dianping.agentsdk.framework.c_2
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.support.v4.UI
import tw.com.zaltalin.android.base.BaseFragment
import tw.com.zaltalin.android.business.home.widget.LoadingStateView
import tw.com.zaltalin.android.business.home.widget.PoiItemView
import tw.com.zaltalin.android.business.poi.PoiHistoryLocalRepo
import tw.com.zaltalin.android.custom.loading.EmptyViewHolder
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.android.custom.widget.NoDataView
import tw.com.zaltalin.ipeenapp.R

class BrowseHistoryFragment : BaseFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingStateView: LoadingStateView

    /**
     * Replaced in onCreate by the repository's history. Every adapter callback reads this field
     * directly, so any change to it needs a notify call to show on screen.
     */
    private var poiItems: ArrayList<ZaltalinSearchPoiItem> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return UI {
            verticalLayout {

                ankoView({ CardView(it) }, theme = 0) {
                    cardElevation = dip(10).toFloat()

                    relativeLayout {
                        backgroundColor = Color.WHITE

                        imageView {
                            setImageDrawable(context.resources.getDrawable(R.drawable.arrow_left))
                            scaleType = ImageView.ScaleType.CENTER_INSIDE
                            setOnClickListener { activity?.finish() }
                        }.lparams(width = dip(32), height = dip(40)) {
                            horizontalMargin = dip(8)
                        }

                        textView("瀏覽紀錄") {
                            textColor = ContextCompat.getColor(context, R.color.black_3f)
                            textSize = 20f
                        }.lparams {
                            centerInParent()
                        }

                        textView("清除紀錄") {
                            textColor = ContextCompat.getColor(context, R.color.black_7f)
                            textSize = 16f
                            leftPadding = dip(8)
                            rightPadding = dip(8)
                            setOnClickListener {
                                // The repository is cleared first and then the local list.
                                // Clearing only the repository would leave the rows that are
                                // already on screen, because the adapter reads poiItems.
                                PoiHistoryLocalRepo.companion.getInstance().clearHistory()
                                poiItems.clear()
                                // recyclerView is a lateinit that is assigned further down in this
                                // builder. By the time anyone can click, it has been set.
                                this@BrowseHistoryFragment.recyclerView.adapter!!.notifyDataSetChanged()
                                toast("已經清空")
                            }
                        }.lparams {
                            alignParentRight()
                            centerVertically()
                            horizontalMargin = dip(8)
                        }
                    }
                }.lparams(width = matchParent, height = wrapContent)

                recyclerView = ankoView({ RecyclerView(it, null) }, theme = 0) {
                    adapter = object : RecyclerView.Adapter<EmptyViewHolder>() {

                        override fun getItemCount(): Int {
                            // An empty list still yields one row, the placeholder. Three items
                            // yield 4 rows: positions 0 to 2 are entries and position 3 is the
                            // loading row.
                            return if (poiItems.isEmpty()) 1 else poiItems.size + 1
                        }

                        // The view type decides which view is built. Type 2 wraps the single
                        // loadingStateView made in onCreate instead of a new view. Only the last
                        // position ever reports type 2.
                        override fun onCreateViewHolder(group: ViewGroup, i: Int): EmptyViewHolder {
                            when (i) {
                                1 -> {
                                    val view = PoiItemView(context)
                                    view.setCollectVisible(false)
                                    return EmptyViewHolder(view)
                                }
                                2 -> return EmptyViewHolder(loadingStateView)
                                else -> {
                                    val view = NoDataView(context, null)
                                    view.setContent("沒有瀏覽紀錄 :(", "都沒出門快長菇啦，找個好點遛達去",
                                            R.drawable.null_positive, "找吃喝玩樂去") { ZaltalinRouterKt.openSearch(context, 536870912, "", "", 0) }
                                    // The placeholder has explicit match-parent width layout
                                    // params so it fills the list width.
                                    view.layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
                                    return EmptyViewHolder(view)
                                }
                            }
                        }

                        override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
                            // Type 0 needs no binding, because the placeholder gets its content
                            // when it is created.
                            when (getItemViewType(position)) {
                                1 -> {
                                    val view = holder!!.itemView as PoiItemView
                                    // The position is used as the list index as is. Type 1 is only
                                    // reported for positions below poiItems.size, so this stays in
                                    // bounds.
                                    view.setData(poiItems[position])
                                    view.setDividerVisible(true)
                                }
                                2 -> {
                                    // On every bind, the loading row gets an empty click listener
                                    // and is re-initialized.
                                    loadingStateView.setOnClickListener {}
                                    loadingStateView.initViews()
                                }
                            }
                        }

                        // 0: empty placeholder, 1: history item, 2: trailing loading view
                        override fun getItemViewType(position: Int): Int {
                            val type: Int
                            // The empty check comes first. With no items, itemCount is 1 and
                            // position 0 equals itemCount - 1, but it must still map to the
                            // placeholder rather than the loading row.
                            if (poiItems.isEmpty()) {
                                type = 0
                            } else if (position == itemCount - 1) {
                                type = 2
                            } else {
                                type = 1
                            }
                            return type
                        }
                    }

                    layoutManager = LinearLayoutManager(context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }
                }
            }
        }.view
    }

    /**
     * Runs before onCreateView, so poiItems and loadingStateView exist before the adapter first
     * asks for rows. context!! requires the fragment to be attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        poiItems = PoiHistoryLocalRepo.companion.getInstance().history
        loadingStateView = LoadingStateView(context!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refreshes the adapter once the view exists, so it reflects poiItems as loaded in
        // onCreate.
        recyclerView.adapter!!.notifyDataSetChanged()
    }

    /**
     * This fragment supplies an empty configuration list.
     */
    override fun getAgentConfigs(): ArrayList<c_2> {
        return arrayListOf()
    }

    companion object {
    }
}
