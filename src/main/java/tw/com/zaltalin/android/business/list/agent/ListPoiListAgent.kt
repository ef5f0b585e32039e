/*
 * Drives a scrolling list of search results and the filter tab bar above it, both taken from
 * mMapFragment. sendRequest builds a PoiListGET from mFilterEntity, the whiteBoard values and the
 * map bounds. Each response appends a page to mPoiList and can rebuild the area, category, sort
 * and spec tabs. A filter pick edits mFilterEntity and calls refreshPoiList, which clears the
 * paging state and sends page one again. PoiListAdapter draws a header, the rows and a loading,
 * error or end footer; binding the loading footer puts true on WB_LIST_LOAD_MORE, whose subscriber
 * fetches the next page. When no results come back, an empty view with hot search words is shown
 * instead.
 */
package tw.com.zaltalin.android.business.list.agent

import org.jetbrains.anko.dip
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dianping.agentsdk.framework.l
import com.dianping.agentsdk.framework.q
import com.dianping.agentsdk.framework.r
import com.google.android.gms.common.util.CollectionUtils
import com.zaltalin.android.nethawk.bean.ZaltalinSearchAreaItem
import com.zaltalin.android.nethawk.bean.ZaltalinSearchCategoryItem
import com.zaltalin.android.nethawk.bean.ZaltalinSearchHotWordsResponse
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiList
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiListResponse
import com.zaltalin.android.nethawk.request.HotWordsGET
import com.zaltalin.android.nethawk.request.PoiListGET


import java.io.Serializable
import java.util.ArrayList

import tw.com.zaltalin.android.base.WebUrls
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.business.home.widget.LoadingMoreView
import tw.com.zaltalin.android.business.home.widget.LoadingStateView
import tw.com.zaltalin.android.business.home.widget.PoiItemView
import tw.com.zaltalin.android.business.list.config.ListBaseAgent
import tw.com.zaltalin.android.business.list.entity.FilterEntity
import tw.com.zaltalin.android.business.list.entity.SpecEntity
import tw.com.zaltalin.android.business.list.filter.FilterPanelView
import tw.com.zaltalin.android.custom.poi.PoiCollectBinder
import tw.com.zaltalin.android.custom.adapter.EmptyAdapter
import tw.com.zaltalin.android.custom.city.CityManager
import tw.com.zaltalin.android.custom.tracking.GradientDrawableFactory
import tw.com.zaltalin.android.custom.loading.EmptyViewHolder
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.android.custom.widget.filter.tab.EmptyFilterView
import tw.com.zaltalin.android.custom.widget.filter.tab.FilterTabBar
import tw.com.zaltalin.android.custom.widget.filter.tab.OnFilterResultListener
import tw.com.zaltalin.android.custom.widget.filter.tab.Tab
import tw.com.zaltalin.android.custom.widget.filter.tree.TreeFilterContentView
import tw.com.zaltalin.android.custom.widget.filter.tree.TreeFilterItem
import tw.com.zaltalin.android.custom.widget.tagflow.FlowLayout
import tw.com.zaltalin.ipeenapp.R

class ListPoiListAgent(fragment: Fragment, config: l, host: q<*>) : ListBaseAgent(fragment, config, host) {

    /**
     * Set to true when a request fails or the response code is not 200, and back to false after a
     * good page. While mIsEnd is false, this flag picks the TypeError footer over TypeLoading.
     */
    private var mRequestError: Boolean = false
    /**
     * One shared instance backs every TypeLoading holder, so there is a single loading view for
     * the whole list.
     */
    private var mLoadingView: LoadingMoreView = LoadingMoreView(getContext())
    /**
     * Shared by the TypeError and TypeEnd holders; each bind sets its own click listener and text
     * on this one view, replacing what the other set.
     */
    private var mLoadingStateView: LoadingStateView = LoadingStateView(getContext())
    /**
     * Not owned here: init takes it from mMapFragment.getListView(), and onCreate sets its layout
     * manager, item decoration and adapter.
     */
    private val mRecyclerView: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Starts true, so before the first response an empty list shows only the TypeNull row
     * (getItemCount returns 1). After that, each good response sets it from getEnd(), and the
     * WB_LIST_LOAD_MORE subscriber sends nothing while it is true.
     */
    private var mIsEnd: Boolean = true
    /**
     * Holds every page loaded so far, in order. A refresh does not empty it right away: the clear
     * waits for the next onNext or onError, so the old rows stay on screen until then.
     */
    private var mPoiList: ArrayList<ZaltalinSearchPoiItem> = ArrayList()
    /**
     * Filled by sendHotWordsRequest and drawn as tag views in the TypeNull row.
     */
    private var mHotWordsList: ArrayList<String> = ArrayList()
    /**
     * Null means the filters must be rebuilt: sendRequest then calls resetFilter, which reads
     * whiteBoard values or, when mIsClearFilter is set, uses all-empty strings. Fields left as
     * empty strings are not sent with the request.
     */
    private var mFilterEntity: FilterEntity? = null
    private lateinit var mViewCell: EmptyAdapter
    private lateinit var mListAdapter: RecyclerView.Adapter<EmptyViewHolder>
    private var mListRequest: PoiListGET? = null
    /**
     * Set by refreshPoiList and consumed by the next request: the start index becomes 0, and the
     * first callback of that request empties mPoiList and clears this flag.
     */
    private var mClearList: Boolean = false
    /**
     * Rebuilt by resetFilter and by a hot-word tap. initFilters binds whichever instance is
     * current into the spec tab.
     */
    private var mSpecContentView: FilterPanelView
    /**
     * These four tags are passed to the filter content views, and onFilterResult matches them to
     * tell which tab sent a result.
     */
    private val resultGroupArea: String = "area"
    private val resultGroupCate: String = "cate"
    private val resultGroupSort: String = "sort"
    private val resultGroupSpec: String = "spec"
    /**
     * When true and mFilterEntity is non-null, sendRequest sets hideFilters on the request, and
     * that response skips initFilters. sendRequest then sets it straight back to true, so a false
     * value affects only one request.
     */
    private var mHideFilter: Boolean = true
    /**
     * Set from the WB_TRIGGER_SEARCH value. It is read once, on the next sendRequest that finds
     * mFilterEntity null, and then cleared.
     */
    private var mIsClearFilter: Boolean = false
    /**
     * Nullable because the sort tab exists only when the response has sort navs. A hot-word tap
     * also sets it to null.
     */
    private var tabSort: Tab? = null
    /**
     * Assigned only when the response has price or discount navs, so code that reads it must first
     * make sure the spec tab was added.
     */
    private lateinit var tabSpec: Tab

    private lateinit var tabCate: Tab
    private lateinit var tabArea: Tab
    private lateinit var mFilterView: FilterTabBar

    private val mPageSize: Int = 20
    private var mPageCount: Int = 0
    /**
     * Keeps the last non-empty areaType that was sent. chooseCityId uses the value "near" to
     * prefer the located city for hot words.
     */
    private var mLastAreaType: String = ""


    companion object {

        /**
         * View types used by PoiListAdapter. TypeHeader (0) is also compared with an adapter
         * position in the item decoration. The else branch of onCreateViewHolder covers TypePoi.
         */
        const val TypeNull: Int = -1
        const val TypeHeader: Int = 0
        const val TypePoi: Int = 1
        const val TypeLoading: Int = 2
        const val TypeError: Int  = 3
        const val TypeEnd: Int  = 4
    }

    /**
     * Turns area or category beans into TreeFilterItems, recursing into sublists. A leaf gets the
     * type "Area" or "Cate" plus its area type or level as a string. A branch gets its children
     * and two empty strings. Any other element is skipped, and an empty input gives a new empty
     * list. For example, an area item whose sublist holds two leaves becomes one branch item with
     * two children of type "Area". Names, area types and sublists are asserted non-null with !!.
     */
    private fun geneTreeFilterModel(list: List<Any>): ArrayList<TreeFilterItem> {
        if (CollectionUtils.isEmpty(list)) {
            return ArrayList()
        }

        val treeFilterItemList: ArrayList<TreeFilterItem> = ArrayList<TreeFilterItem>()

        for (`object` in list) {
            val treeFilterItem: TreeFilterItem

            if (`object` is ZaltalinSearchAreaItem) {
                val item: ZaltalinSearchAreaItem = `object`
                if (item.getSublist().isEmpty()) {
                    treeFilterItem = TreeFilterItem(item.getAreaName()!!, item.getAreaId().toString(), null, null, "Area", item.getAreaType()!!)
                } else {
                    treeFilterItem = TreeFilterItem(item.getAreaName()!!, item.getAreaId().toString(), geneTreeFilterModel(item.getSublist()!!), null, "", "")
                }
            } else if (`object` is ZaltalinSearchCategoryItem) {
                val item: ZaltalinSearchCategoryItem = `object`
                if (item.getSublist().isEmpty()) {
                    treeFilterItem = TreeFilterItem(item.getCategoryName()!!, item.getCategoryId().toString(), null, null, "Cate", item.getLevel().toString())
                } else {
                    treeFilterItem = TreeFilterItem(item.getCategoryName()!!, item.getCategoryId().toString(), geneTreeFilterModel(item.getSublist()!!), null, "", "")
                }
            } else {
                continue
            }

            treeFilterItemList.add(treeFilterItem)
        }

        return treeFilterItemList
    }

    /**
     * City id used only by the hot-words request. If the last area type sent was "near" and
     * locateCityId() is non-null, that id wins. Otherwise, a WB_PARAM_CITY_ID value of 0 or -1
     * falls back to CityManager's current city, and any other value is used as is. Example:
     * mLastAreaType "near" with locateCityId() 5 gives 5.
     */
    private val chooseCityId: Int
        get() = if (this.mLastAreaType == "near" && this.locateCityId() != null) {
            locateCityId()!!
        } else if (whiteBoard.e("WB_PARAM_CITY_ID") == 0 || whiteBoard.e("WB_PARAM_CITY_ID") == -1) {
            (CityManager.getLazyInstance().value as CityManager).getCity().getCityId()
        } else {
            whiteBoard.e("WB_PARAM_CITY_ID")
        }

    /**
     * Same rule as chooseCityId but without the "near" case; sendRequest puts it on every list
     * request.
     */
    private val listCityId: Int
        get() = if (whiteBoard.e("WB_PARAM_CITY_ID") == 0 || whiteBoard.e("WB_PARAM_CITY_ID") == -1) {
            (CityManager.getLazyInstance().value as CityManager).getCity().getCityId()
        } else {
            whiteBoard.e("WB_PARAM_CITY_ID")
        }

    /**
     * Returns the cell created in onCreate. Being lateinit, it throws if asked for before onCreate
     * has run.
     */
    override fun getSectionCellInterface(): r {
        return this.mViewCell
    }

    /**
     * The adapter is set again whenever WB_MAP_BOTTOM_STATE reports STATE_LIST (see onCreate).
     */
    private fun initAdapter() {
        mListAdapter = PoiListAdapter()
        mRecyclerView.adapter = mListAdapter
    }

    /**
     * getCurrentArea holds "#"-separated indexes into the area tree, and they pick the tab title.
     * For example, "1#0#3" gives areaNavs[1].sublist[0].sublist[3], and "2#4" gives
     * areaNavs[2].sublist[4]. With one index or none, the default title is used. A segment that is
     * not a number makes parseInt throw NumberFormatException. Any indexes past the third still
     * reach selectIndexes.
     */
    private fun initAreaFilter(zaltalinSearchPoiList: ZaltalinSearchPoiList) {
        val tabName: String
        val areaFilterView: TreeFilterContentView

        // With no area navs, the tab is a placeholder EmptyFilterView, and the default title and
        // no selection are used.
        if (CollectionUtils.isEmpty(zaltalinSearchPoiList.getAreaNavs())) {
            val emptyFilterView = EmptyFilterView(this.getContext(), "")
            tabArea = Tab("全部地區", emptyFilterView, null)
            mFilterView.addTab(tabArea)
            return
        }

        val targetIdx = ArrayList<Int>()
        if (!TextUtils.isEmpty(zaltalinSearchPoiList.getCurrentArea())) {
            val areaIds = zaltalinSearchPoiList.getCurrentArea()!!.split("#")
            for (s in areaIds) {
                targetIdx.add(Integer.parseInt(s))
            }
        }

        if (targetIdx.size > 2) {
            val zaltalinSearchAreaItemL1 = zaltalinSearchPoiList.getAreaNavs()!![targetIdx[0]]
            val zaltalinSearchAreaItemL2 = zaltalinSearchAreaItemL1.getSublist()!![targetIdx[1]]
            val areaList = zaltalinSearchAreaItemL2.getSublist()!!
            tabName = areaList[targetIdx[2]].getAreaName()!!
        } else if (targetIdx.size == 2) {
            val zaltalinSearchAreaItemL1 = zaltalinSearchPoiList.getAreaNavs()!![targetIdx[0]]
            val areaList = zaltalinSearchAreaItemL1.getSublist()!!
            tabName = areaList[targetIdx[1]].getAreaName()!!
        } else {
            tabName = "全部地區"
        }

        areaFilterView = TreeFilterContentView(this.getContext(), resultGroupArea)
        tabArea = Tab(tabName, areaFilterView, null)

        val areaFilterItemList = ArrayList<TreeFilterItem>()
        // Top-level items are always built as branches with an empty type, even when their sublist
        // is empty; only deeper levels go through geneTreeFilterModel's leaf rule.
        for (areaItem in zaltalinSearchPoiList.getAreaNavs()!!) {
            val areaFilterItem = TreeFilterItem(areaItem.getAreaName()!!, areaItem.getAreaId().toString(), geneTreeFilterModel(areaItem.getSublist()!!), null, "", "")
            areaFilterItemList.add(areaFilterItem)
        }

        areaFilterView.setData(areaFilterItemList)
        mFilterView.addTab(tabArea)

        // Called after setData, so the indexes point into the rows just set.
        areaFilterView.selectIndexes(targetIdx)
    }

    /**
     * Category version of initAreaFilter. An empty current category defaults to the indexes 0,0,0,
     * and the title always comes from the third level. So the category tree must be at least three
     * levels deep along the chosen path, or the index lookups below throw.
     */
    private fun initCateFilter(zaltalinSearchPoiList: ZaltalinSearchPoiList) {
        val tabName: String

        if (CollectionUtils.isEmpty(zaltalinSearchPoiList.getCategoryNavs())) {
            val emptyFilterView = EmptyFilterView(this.getContext(), "")
            tabCate = Tab("全部分類", emptyFilterView, null)
            mFilterView.addTab(tabCate)
            return
        }

        val targetIdx = ArrayList<Int>()
        if (TextUtils.isEmpty(zaltalinSearchPoiList.getCurrentCategory())) {
            targetIdx.add(0)
            targetIdx.add(0)
            targetIdx.add(0)
        } else {
            val categoryId = zaltalinSearchPoiList.getCurrentCategory()!!.split("#")
            for (s in categoryId) {
                targetIdx.add(Integer.parseInt(s))
            }
        }

        val nestedFilterView = TreeFilterContentView(this.getContext(), resultGroupCate)

        val zaltalinSearchCategoryItemL1 = zaltalinSearchPoiList.getCategoryNavs()!![targetIdx[0]]
        val zaltalinSearchCategoryItemL2 = zaltalinSearchCategoryItemL1.getSublist()!![targetIdx[1]]
        val categoryList = zaltalinSearchCategoryItemL2.getSublist()!!
        tabName = categoryList[targetIdx[2]].getCategoryName()!!

        tabCate = Tab(tabName, nestedFilterView, null)

        val cateFilterItemList = ArrayList<TreeFilterItem>()
        for (item in zaltalinSearchPoiList.getCategoryNavs()!!) {
            val cateFilterItem = TreeFilterItem(item.getCategoryName()!!, item.getCategoryId().toString(), geneTreeFilterModel(item.getSublist()!!), null, "", "")
            cateFilterItemList.add(cateFilterItem)
        }

        nestedFilterView.setData(cateFilterItemList)
        mFilterView.addTab(tabCate)

        nestedFilterView.selectIndexes(targetIdx)
    }

    /**
     * Rebuilds the tab bar from a response: it clears the renders, then adds the area, category
     * and sort tabs and, when present, the spec tab. It then installs a result listener that
     * updates mFilterEntity and the tab titles. It runs for each response whose request had
     * hideFilters false, so each time it replaces the previous tabs and listener.
     */
    private fun initFilters(zaltalinSearchPoiList: ZaltalinSearchPoiList) {
        mFilterView.setRender(ArrayList())
        initAreaFilter(zaltalinSearchPoiList)
        initCateFilter(zaltalinSearchPoiList)
        initSortFilter(zaltalinSearchPoiList)

        // The spec tab appears when either nav is present; a missing side reaches SpecEntity as
        // null.
        if (zaltalinSearchPoiList.getPriceRangeNavs() != null || zaltalinSearchPoiList.getDiscountNavs() != null) {
            val specEntity = SpecEntity(zaltalinSearchPoiList.getDiscountNavs()?.getTitle(),
                    zaltalinSearchPoiList.getDiscountNavs()?.getDiscountList(),
                    zaltalinSearchPoiList.getPriceRangeNavs()?.getTitle(),
                    zaltalinSearchPoiList.getPriceRangeNavs()?.getRange())
            mSpecContentView.bindSpec(specEntity)
            tabSpec = Tab("更多篩選", mSpecContentView, null)
            mFilterView.addTab(tabSpec)
        }

        // For tree tabs, data is the chosen path from the top level down to the last element, and
        // a null last element means nothing was picked, so the listener returns without
        // refreshing. For areas, the first path element's value is parsed as an int and passed to
        // whiteBoard.a under WB_PARAM_CITY_ID, which listCityId then reads. The spec tab sends a
        // Pair of (discounts, priceRange) and collapses the bar.
        mFilterView.setOnFilterResultListener(object : OnFilterResultListener {
            override fun onFilterResult(data: Any?, tag: String) {
                if (data is ArrayList<*>) {
                    if (data[data.size - 1] == null) {
                        return
                    }
                    if (tag == resultGroupArea) {
                        val areaFilterItem = data[data.size - 1] as TreeFilterItem
                        tabArea.setTitle(areaFilterItem.displayName)
                        mFilterEntity?.areaId = areaFilterItem.value.toString()
                        mFilterEntity?.areaType = areaFilterItem.type
                        val cityFilterItem = data[0] as TreeFilterItem
                        whiteBoard.a("WB_PARAM_CITY_ID", Integer.parseInt(cityFilterItem.value.toString()))
                    } else if (tag == resultGroupCate) {
                        val cateFilterItem = data[data.size - 1] as TreeFilterItem
                        tabCate.setTitle(cateFilterItem.displayName)
                        mFilterEntity?.cateId = cateFilterItem.value.toString()
                        mFilterEntity?.cateLevel = cateFilterItem.type
                    } else if (tag == resultGroupSort) {
                        val sortFilterItem = data[data.size - 1] as TreeFilterItem
                        tabSort?.setTitle(sortFilterItem.displayName)
                        mFilterEntity?.sortId = sortFilterItem.value.toString()
                    }
                } else if (data is Pair<*, *>) {
                    if (tag == resultGroupSpec) {
                        mFilterEntity?.discounts = data.first as String?
                        mFilterEntity?.priceRange = data.second as String?
                        mFilterView.collapse()
                    }
                }

                // refreshPoiList(false) keeps mFilterEntity, so the edits above go into the new
                // request. Because that entity is non-null, the request also sets hideFilters, and
                // the tabs just edited stay in place.
                mFilterView.renderTabs()
                refreshPoiList(false)
            }
        })
    }

    private fun initItemDecoration() {
        mRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, child, parent, state)
                // The header row and every other row get the same top offset
                if (parent.getChildAdapterPosition(child) == ListPoiListAgent.Companion.TypeHeader) {
                    outRect.top = (this@ListPoiListAgent.getContext()).dip(0)
                } else {
                    outRect.top = (this@ListPoiListAgent.getContext()).dip(0)
                }
            }
        })
    }

    /**
     * A vertical, non-reversed list; initAdapter and the header logic expect position 0 at the
     * top.
     */
    private fun initLayoutManager() {
        mLayoutManager = LinearLayoutManager(getContext())
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        mLayoutManager.setReverseLayout(false)
        mRecyclerView.setLayoutManager(mLayoutManager)
    }

    /**
     * Adds the sort tab only when sort navs exist. Each item has type "Sort", the default
     * selection is index 0, and the title starts at the default label until a pick replaces it.
     */
    private fun initSortFilter(zaltalinSearchPoiList: ZaltalinSearchPoiList) {
        if (!CollectionUtils.isEmpty(zaltalinSearchPoiList.getSortNavs())) {
            val sortFilterView: TreeFilterContentView
            var sortFilterItem: TreeFilterItem
            val sortFilterItemList: ArrayList<TreeFilterItem>

            sortFilterView = TreeFilterContentView(this.getContext(), resultGroupSort)

            tabSort = Tab("推薦排序", sortFilterView, null)

            sortFilterItemList = ArrayList<TreeFilterItem>()
            for (item in zaltalinSearchPoiList.getSortNavs()!!) {
                sortFilterItem = TreeFilterItem(item.getName()!!, item.getId().toString(), null, null, "Sort", "")
                sortFilterItemList.add(sortFilterItem)
            }

            sortFilterView.selectIndexes(mutableListOf<Int>(0))
            sortFilterView.setData(sortFilterItemList)
            mFilterView.addTab(tabSort!!)
        }
    }

    /**
     * Starts over from page one. The default removeFilter=true drops mFilterEntity, so sendRequest
     * rebuilds it from the whiteBoard; false keeps the current picks. Clearing mListRequest lets
     * sendRequest run even if a request is pending, and that older request's callbacks then fail
     * the identity check and do nothing.
     */
    private fun refreshPoiList(removeFilter: Boolean = true) {
        if (removeFilter) {
            mFilterEntity = null
        }
        mClearList = true
        mPageCount = 0
        this.removeHintClick()

        // The loading hint is shown only while the bottom state is STATE_EMPTY; in STATE_LIST,
        // sendRequest shows a progress view instead.
        if (mMapFragment.getBottomStateName() == "STATE_EMPTY") {
            this.showHint("加載中...")
        }

        mRecyclerView.layoutManager!!.scrollToPosition(0)
        mListRequest = null
        sendRequest()
    }

    /**
     * With isClearFilter, every filter field is an empty string, so sendRequest sends no area,
     * category or sort. Otherwise, the values come from whiteBoard.b for the WB_PARAM_* keys.
     * Discounts and price range always start empty. A new spec panel is made in both cases, so old
     * spec picks do not carry over.
     */
    private fun resetFilter(isClearFilter: Boolean = false) {
        val categoryId: String
        val categoryLevel: String
        val areaId: String
        val areaType: String
        val sortId: String

        if (isClearFilter) {
            categoryId = ""
            categoryLevel = ""
            areaId = ""
            areaType = ""
            sortId = ""
            mFilterEntity = FilterEntity(categoryId, categoryLevel, areaId, areaType, sortId, "", "", "")
        } else {
            categoryId = whiteBoard.b("WB_PARAM_CATE_ID", "")
            categoryLevel = whiteBoard.b("WB_PARAM_CATE_LEVEL", "")
            areaId = whiteBoard.b("WB_PARAM_AREA_ID", "")
            areaType = whiteBoard.b("WB_PARAM_AREA_TYPE", "")
            sortId = whiteBoard.b("WB_PARAM_SORT_ID", "")
            mFilterEntity = FilterEntity(categoryId, categoryLevel, areaId, areaType, sortId, "", "", "")
        }
        mSpecContentView = FilterPanelView(getContext(), resultGroupSpec)
    }

    /**
     * Fetches the words shown in the empty view. A nonzero WB_MAP_DISTANCE value sends the map
     * point; otherwise chooseCityId is sent. On success, the list is replaced, not appended to,
     * and the whole adapter is refreshed. A null data field throws at the !! assertion.
     */
    private fun sendHotWordsRequest() {
        val request: HotWordsGET
        request = HotWordsGET()

        if (whiteBoard.e("WB_MAP_DISTANCE") != 0) {
            request.setLat(whiteBoard.f("WB_MAP_LAT"))
            request.setLng(whiteBoard.f("WB_MAP_LNG"))
        } else {
            request.setChooseCityId(chooseCityId)
        }

        this.get(request, object : BaseSubscriber<ZaltalinSearchHotWordsResponse>() {
            override fun onNext(response: ZaltalinSearchHotWordsResponse) {
                super.onNext(response)
                mHotWordsList.clear()
                for (words in response.getData()!!) {
                    mHotWordsList.add(words.getName()!!)
                }
                mRecyclerView.adapter!!.notifyDataSetChanged()
            }
        })
    }

    /**
     * Builds and sends one page request. Paging works from the current list: start index 0 on a
     * refresh, otherwise mPoiList.size (after two pages of 20, the next start is 40). Each filter
     * field is sent only when it is a non-empty string, and the id fields are parsed as ints, so a
     * value that is not a number throws.
     */
    private fun sendRequest() {
        // Only one list request is tracked at a time; a refresh replaces a pending one, whose
        // callbacks are then ignored. onCompleted and onError clear mListRequest.
        // onNext still reads mListRequest, so it must stay set until the subscriber finishes.
        if (mListRequest != null) {
            return
        }
        mListRequest = PoiListGET()
        // This must be evaluated before the mFilterEntity == null branch below fills the entity. A
        // null entity therefore means hideFilters is false, and that response rebuilds the filter
        // tabs.
        mListRequest?.setHideFilters(mFilterEntity != null && mHideFilter)
        mHideFilter = true

        if (mFilterEntity == null) {
            resetFilter(mIsClearFilter)
            if (mIsClearFilter) {
                mIsClearFilter = false
            }
        }

        mListRequest?.setStartIndex(if (mClearList) 0 else mPoiList.size)
        // A progress view is shown only for a first-page request made while the list is already
        // the bottom state.
        if (mMapFragment.getBottomStateName() == "STATE_LIST" && mListRequest?.getStartIndex() == 0) {
            this.showProgress("加載中...")
        }

        mListRequest?.setPageSize(mPageSize)

        if (this.lat() != null && this.lng() != null) {
            mListRequest?.setLat(this.lat())
            mListRequest?.setLng(this.lng())
        }

        if (this.locateCityId() != null) {
            mListRequest?.setLocateCityId(this.locateCityId())
        }

        mListRequest?.setSearchKeyword(whiteBoard.g("WB_PARAM_KEYWORDS"))

        if (mFilterEntity != null) {
            if (mFilterEntity!!.areaId.length > 0) {
                mListRequest?.setAreaId(mFilterEntity?.areaId?.let { Integer.parseInt(it) })
            }

            if (mFilterEntity!!.areaType.length > 0) {
                // Remembered for chooseCityId, so a later hot-words request can follow the "near"
                // area type.
                mLastAreaType = mFilterEntity!!.areaType
                mListRequest?.setAreaType(mFilterEntity?.areaType)
            }

            if (mFilterEntity!!.cateId.length > 0) {
                mListRequest?.setCategoryId(
                    mFilterEntity?.cateId?.let { Integer.parseInt(it) }
                )
            }

            if (mFilterEntity!!.cateLevel.length > 0) {
                mListRequest?.setLevel(
                    mFilterEntity?.cateLevel?.let { Integer.parseInt(it) }
                )
            }

            if (mFilterEntity!!.sortId.length > 0) {
                mListRequest?.setSortId(
                    mFilterEntity?.sortId?.let { Integer.parseInt(it) }
                )
            }

            if (!TextUtils.isEmpty(mFilterEntity?.discounts)) {
                mListRequest?.setDiscounts(mFilterEntity?.discounts)
            }

            if (!TextUtils.isEmpty(mFilterEntity?.priceRange)) {
                mListRequest?.setPriceRange(mFilterEntity?.priceRange)
            }
        }

        // Map bounds are added only for a nonzero WB_MAP_DISTANCE value, the same check
        // sendHotWordsRequest uses.
        if (whiteBoard.e("WB_MAP_DISTANCE") != 0) {
            mListRequest?.setMapLat(whiteBoard.f("WB_MAP_LAT"))
            mListRequest?.setMapLng(whiteBoard.f("WB_MAP_LNG"))
            mListRequest?.setMapDistance(whiteBoard.e("WB_MAP_DISTANCE"))
        }

        mListRequest?.setChooseCityId(listCityId)

        // Captured so each callback can compare it, by identity, with the request still held in
        // mListRequest.
        val request = mListRequest!!
        this.get(request, object : BaseSubscriber<ZaltalinSearchPoiListResponse>() {

            override fun onCompleted() {
                super.onCompleted()
                if (mListRequest !== request) return
                mListRequest = null
                this@ListPoiListAgent.hideHint()
                this@ListPoiListAgent.hideProgress()

                // An empty result after completion triggers the hot-words fetch that fills the
                // TypeNull row.
                if (CollectionUtils.isEmpty(mPoiList)) {
                    sendHotWordsRequest()
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                if (mListRequest !== request) return
                mListRequest = null
                this@ListPoiListAgent.hideProgress()
                this@ListPoiListAgent.hideHint()

                this@ListPoiListAgent.toast(this@ListPoiListAgent.getContext().getString(R.string.common_network_error))

                mRequestError = true
                // A failed refresh still empties the list, so old results are not left under new
                // filters. The TypeNull row or the error footer is drawn instead.
                if (mClearList) {
                    mPoiList.clear()
                    mClearList = false
                }

                mRecyclerView.adapter!!.notifyDataSetChanged()
            }

            override fun onNext(response: ZaltalinSearchPoiListResponse) {
                super.onNext(response)
                if (mListRequest !== request) return

                // The clear happens before the code check, so a non-200 refresh response also
                // leaves the list empty.
                if (mClearList) {
                    mPoiList.clear()
                    mClearList = false
                }

                if (response.getCode() == 200 && response.getData() != null) {
                    // Rows are appended in response order, and the whole list is then published to
                    // the whiteBoard under WB_POI_LIST.
                    mPoiList.addAll(ArrayList<ZaltalinSearchPoiItem>(response.getData()!!.getViewItems()))
                    mIsEnd = response.getData()!!.getEnd()
                    mRecyclerView.adapter!!.notifyDataSetChanged()
                    whiteBoard.a("WB_POI_LIST", mPoiList as Serializable)

                    mMapFragment.setBottomState("STATE_LIST")

                    // getHideFilters() is asserted non-null; sendRequest always sets it, so the
                    // tabs are rebuilt exactly when that request sent false.
                    if (!mListRequest!!.getHideFilters()!!) {
                        initFilters(response.getData()!!)
                    }
                    mPageCount++
                    mRequestError = false
                } else {
                    mRequestError = true
                }
            }
        })
    }

    /**
     * Layout: position 0 is a header (or the TypeNull view when the list is empty), then one row
     * per item, then a footer. Example: 20 items, not at the end, gives 22 positions: header at 0,
     * rows at 1 to 20, loading footer at 21.
     */
    inner class PoiListAdapter : PoiCollectBinder<EmptyViewHolder>() {
        override fun getItemCount(): Int {
            // An empty list that is also at its end shows only the TypeNull row. An empty list not
            // at its end has two positions: TypeNull and a footer.
            return if (mIsEnd && CollectionUtils.isEmpty(mPoiList))
                1
            else
                mPoiList.size + 2
        }

        override fun getItemViewType(position: Int): Int {
            var type: Int

            if (position == 0) {
                type = if (mPoiList.size == 0)
                    ListPoiListAgent.Companion.TypeNull
                else
                    ListPoiListAgent.Companion.TypeHeader
            } else if (position == this.getItemCount() - 1) {
                // Footer priority is end, then error, then loading. While mIsEnd is true, an error
                // never shows a retry footer.
                type = if (mIsEnd)
                    ListPoiListAgent.Companion.TypeEnd
                else if (mRequestError)
                    ListPoiListAgent.Companion.TypeError
                else
                    ListPoiListAgent.Companion.TypeLoading
            } else {
                type = ListPoiListAgent.Companion.TypePoi
            }

            return type
        }

        override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            // getItemViewType is worked out again here, so the bind always matches the current
            // state of mPoiList and the flags.
            when (this.getItemViewType(position)) {
                ListPoiListAgent.Companion.TypeNull -> {

                    (mRecyclerView as View).setBackgroundColor(ContextCompat.getColor(this@ListPoiListAgent.getContext(), R.color.gray_f5))
                    // Index 1 is the FlowLayout that onCreateViewHolder adds to the root after the
                    // content column. The tags are rebuilt on each bind from mHotWordsList.
                    val linearLayout: FlowLayout = (holder.itemView as LinearLayout).getChildAt(1) as FlowLayout
                    linearLayout.removeAllViews()

                    for (tag in mHotWordsList) {
                        val itemView = LayoutInflater.from(this@ListPoiListAgent.getContext())
                                .inflate(R.layout.search_main_tags_item, FlowLayout(this@ListPoiListAgent.getContext()), false)
                        itemView.background = this@ListPoiListAgent.getContext().getResources().getDrawable(R.drawable.search_list_tags_item_background)
                        val itemBody: TextView = itemView.findViewById(R.id.tagBody)!!
                        itemBody.text = tag
                        itemView.setOnClickListener(TagClickListener(tag, linearLayout))
                        linearLayout.addView(itemView)
                    }
                }
                ListPoiListAgent.Companion.TypeHeader -> {
                }
                ListPoiListAgent.Companion.TypePoi -> {
                    val itemView: PoiItemView = holder.itemView as PoiItemView
                    // position - 1 skips the header row.
                    itemView.setData(mPoiList[position - 1])
                    itemView.setDividerVisible(true)
                }
                ListPoiListAgent.Companion.TypeLoading -> {
                    mLoadingView.showLoading()
                    // Binding the loading footer is what asks for the next page: onCreate's
                    // WB_LIST_LOAD_MORE subscriber calls sendRequest unless mIsEnd is true. Repeat
                    // binds while a page is pending are stopped by the mListRequest check.
                    whiteBoard.a("WB_LIST_LOAD_MORE", true)
                }
                ListPoiListAgent.Companion.TypeError -> {
                    mLoadingStateView.setOnClickListener(RetryClickListener())
                    mLoadingStateView.setText(this@ListPoiListAgent.getContext().getString(R.string.common_loading_retry))
                }
                ListPoiListAgent.Companion.TypeEnd -> {
                    // TypeEnd and TypeError share mLoadingStateView, so the end state must replace
                    // the retry listener the error state may have set.
                    mLoadingStateView.setOnClickListener(NoOpClickListener)
                    mLoadingStateView.initViews()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
            return when (viewType) {
                ListPoiListAgent.Companion.TypeNull -> {
                    // Empty result: placeholder image, hints, add-shop button and the hot search words
                    val ctx = this@ListPoiListAgent.getContext()
                    val rootView = android.widget.LinearLayout(ctx).apply { orientation = android.widget.LinearLayout.VERTICAL } as View
                    val rootLayout = rootView as android.widget.LinearLayout
                    rootLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.gray_f5))
                    rootLayout.layoutParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                    rootLayout.gravity = Gravity.CENTER_HORIZONTAL
                    val rootManager: ViewManager = rootLayout

                    val contentView = android.widget.LinearLayout((rootManager as android.view.ViewGroup).context).apply { orientation = android.widget.LinearLayout.VERTICAL } as View
                    val contentLayout = contentView as android.widget.LinearLayout
                    contentLayout.gravity = Gravity.CENTER_HORIZONTAL
                    contentLayout.setPadding((contentLayout.context).dip(52), contentLayout.paddingTop, contentLayout.paddingRight, contentLayout.paddingBottom)
                    val contentManager: ViewManager = contentLayout

                    val imageView = android.widget.ImageView((contentManager as android.view.ViewGroup).context) as ImageView
                    imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    imageView.setImageDrawable(imageView.context.resources.getDrawable(R.drawable.list_null))
                    val imageBackground = GradientDrawable()
                    // -0x1 is the ARGB value 0xFFFFFFFF, opaque white. A corner radius of 82dp on
                    // the 164dp square set below rounds the image background into a circle.
                    imageBackground.setColor(-0x1)
                    imageBackground.cornerRadius = (imageView.context).dip(82).toFloat()
                    imageView.background = imageBackground
                    (contentManager as android.view.ViewGroup).addView(imageView)
                    imageView.layoutParams = LinearLayout.LayoutParams(
                            (contentLayout.context).dip(164),
                            (contentLayout.context).dip(164)
                    )

                    val titleView = android.widget.TextView((contentManager as android.view.ViewGroup).context) as TextView
                    titleView.gravity = Gravity.CENTER
                    titleView.setPadding((titleView.context).dip(24), titleView.paddingTop, titleView.paddingRight, titleView.paddingBottom)
                    titleView.setTextColor(ContextCompat.getColor(ctx, R.color.black_3f))
                    titleView.textSize = 20.0f
                    titleView.text = "商家躲貓貓去了 :("
                    (contentManager as android.view.ViewGroup).addView(titleView)

                    val subtitleView = android.widget.TextView((contentManager as android.view.ViewGroup).context) as TextView
                    subtitleView.gravity = Gravity.CENTER
                    subtitleView.setTextColor(ContextCompat.getColor(subtitleView.context, R.color.black_7f))
                    subtitleView.textSize = 16.0f
                    subtitleView.text = "也許你可以幫個忙？"
                    (contentManager as android.view.ViewGroup).addView(subtitleView)
                    val subtitleParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                    subtitleParams.topMargin = (contentLayout.context).dip(4)
                    subtitleView.layoutParams = subtitleParams

                    val addShopView = android.widget.TextView((contentManager as android.view.ViewGroup).context) as TextView
                    addShopView.gravity = Gravity.CENTER
                    val addShopBackground = GradientDrawableFactory.INSTANCE.newBuilder().setCornerRadius(8.0f)
                            .setStrokeWidth((addShopView.context).dip(1).toFloat())
                            .setStrokeColorRes(R.color.grape_red)
                    addShopView.background = addShopBackground.build(addShopView.context)
                    addShopView.textSize = 16.0f
                    addShopView.setTextColor(ContextCompat.getColor(ctx, R.color.grape_red))
                    // The button asks for login first; only after login does it open the add-shop
                    // web page.
                    addShopView.setOnClickListener(AddShopClickListener(addShopView, ctx))
                    addShopView.text = "+ 新增商家"
                    (contentManager as android.view.ViewGroup).addView(addShopView)
                    val addShopParams = LinearLayout.LayoutParams(
                            (contentLayout.context).dip(120),
                            (contentLayout.context).dip(40)
                    )
                    addShopParams.topMargin = (contentLayout.context).dip(16)
                    addShopParams.bottomMargin = (contentLayout.context).dip(16)
                    addShopView.layoutParams = addShopParams

                    val hotWordsHintView = LoadingStateView((contentManager as android.view.ViewGroup).context)
                    hotWordsHintView.setFinishText("或許你願意試試大家都在搜尋的")
                    hotWordsHintView.setPadding(hotWordsHintView.paddingLeft, hotWordsHintView.paddingTop, (hotWordsHintView.context).dip(16), hotWordsHintView.paddingBottom)
                    hotWordsHintView.setPadding(0, hotWordsHintView.paddingTop, hotWordsHintView.paddingRight, hotWordsHintView.paddingBottom)
                    (contentManager as android.view.ViewGroup).addView(hotWordsHintView)
                    (rootManager as android.view.ViewGroup).addView(contentView)

                    // Added to the root second, after the content column, which puts it at child
                    // index 1, where onBindViewHolder looks for it.
                    val hotWordsLayout = FlowLayout((rootManager as android.view.ViewGroup).context, null)
                    hotWordsLayout.setPadding(
                            (hotWordsLayout.context).dip(24),
                            0,
                            (hotWordsLayout.context).dip(24),
                            0
                    )
                    (rootManager as android.view.ViewGroup).addView(hotWordsLayout)

                    org.jetbrains.anko.internals.AnkoInternals.addView(ctx, rootView)
                    EmptyViewHolder(rootView as LinearLayout)
                }
                // Header row: a small rounded bar 40dp by 4dp, 8dp below the top edge, at 22%
                // opacity.
                ListPoiListAgent.Companion.TypeHeader -> {
                    val ctx = this@ListPoiListAgent.getContext()

                    val cloneHeader = LinearLayout(ctx)
                    cloneHeader.setGravity(Gravity.CENTER_HORIZONTAL)
                    cloneHeader.setOrientation(LinearLayout.VERTICAL)
                    cloneHeader.setLayoutParams(LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT))

                    val topBar = View(ctx).apply {
                        this.setBackground(
                            GradientDrawable().apply {
                                this.setCornerRadius((ctx).dip(2).toFloat())
                                this.setColor(ContextCompat.getColor(ctx, R.color.gray_4a))
                            }
                        )
                        this.setLayoutParams(
                            LinearLayout.LayoutParams(
                                (ctx).dip(40),
                                (ctx).dip(4)
                            ).apply {
                                this.topMargin = (ctx).dip(8)
                            }
                        )
                        this.setAlpha(0.22f)
                    }

                    cloneHeader.addView(topBar)
                    EmptyViewHolder(cloneHeader)
                }
                // These three footer types wrap the shared views instead of inflating new ones.
                ListPoiListAgent.Companion.TypeLoading -> EmptyViewHolder(this@ListPoiListAgent.mLoadingView)
                ListPoiListAgent.Companion.TypeError -> EmptyViewHolder(this@ListPoiListAgent.mLoadingStateView)
                ListPoiListAgent.Companion.TypeEnd -> EmptyViewHolder(this@ListPoiListAgent.mLoadingStateView)
                else -> {
                    val poiItemView = PoiItemView(this@ListPoiListAgent.getContext())
                    EmptyViewHolder(poiItemView)
                }
            }
        }

        /**
         * Tapping a hot word runs it as the new keyword. It clears the sort, category, discount
         * and price picks but keeps the area fields. It also sets mHideFilter false, so that
         * response rebuilds the tabs. mFilterEntity is asserted non-null.
         */
        inner class TagClickListener : View.OnClickListener {
            private var s: String
            private val layout: FlowLayout

            constructor(s: String, layout: FlowLayout) {
                this.s = s
                this.layout = layout
            }

            public override fun onClick(v: View?) {
                whiteBoard.a("WB_PARAM_KEYWORDS", s)
                mFilterEntity!!.sortId = ""
                mFilterEntity!!.cateId = ""
                mFilterEntity!!.cateLevel = ""
                mFilterEntity!!.discounts = ""
                mFilterEntity!!.priceRange = ""
                mHideFilter = false
                refreshPoiList(false)
                // A fresh spec panel and a null tabSort mean the rebuilt tabs do not reuse the old
                // spec panel or sort tab.
                mSpecContentView = FilterPanelView(this@ListPoiListAgent.getContext(), resultGroupSpec)
                tabSort = null
            }
        }

        inner class AddShopClickListener : View.OnClickListener {
            private val view: TextView
            private val context: Context

            constructor(view: TextView, context: Context) {
                this.view = view
                this.context = context
            }

            override fun onClick(v: View?) {
                LoginManager.INSTANCE.requireLogin(view.context) {
                    ZaltalinRouterKt.openUriString(context, WebUrls.addPoiUrl(), 0, 0)
                }
            }
        }

        /**
         * Retries with the current paging state: mClearList and the start index are whatever the
         * failed request left.
         */
        inner class RetryClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                sendRequest()
            }
        }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * Must run before any request: it creates mViewCell, sets up the list and registers the three
     * whiteBoard subscriptions. mFilterView is assigned last, so initFilters cannot run before
     * this point.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mViewCell = EmptyAdapter(getContext())

        initLayoutManager()
        initItemDecoration()
        initAdapter()

        val bottomStateSubscription = whiteBoard.getObservable<String>("WB_MAP_BOTTOM_STATE").subscribe(object : BaseSubscriber<String>() {
            override fun onNext(state: String) {
                if (state == "STATE_LIST") {
                    (mRecyclerView as View).setBackgroundColor(-0x1)
                    mRecyclerView.setAdapter(mListAdapter)
                    mListAdapter.notifyDataSetChanged()
                }
            }
        })
        addSubscription(bottomStateSubscription)

        val searchSubscription = whiteBoard.getObservable<Boolean>("WB_TRIGGER_SEARCH").subscribe(object : BaseSubscriber<Boolean>() {
            override fun onNext(isClearFilter: Boolean) {
                // Stored so that the refresh below, which drops mFilterEntity, lets sendRequest
                // call resetFilter with this flag.
                mIsClearFilter = isClearFilter
                refreshPoiList()
            }
        })
        addSubscription(searchSubscription)

        val loadMoreSubscription = whiteBoard.getObservable<Boolean>("WB_LIST_LOAD_MORE").subscribe(object : BaseSubscriber<Boolean>() {
            override fun onNext(needLoadMore: Boolean) {
                if (needLoadMore && !mIsEnd) {
                    sendRequest()
                }
            }
        })
        addSubscription(loadMoreSubscription)

        mFilterView = mMapFragment.getFilterTabView()
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Because this block
     * comes after all the properties, mLoadingView and the others already exist when it assigns
     * mRecyclerView and the first spec panel.
     */
    init {
        mRecyclerView = mMapFragment.getListView()
        mSpecContentView = FilterPanelView(getContext(), resultGroupSpec)
    }


}
