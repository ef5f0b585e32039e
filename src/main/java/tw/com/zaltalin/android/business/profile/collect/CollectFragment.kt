/*
 * Shows the user's collected shops as a paged list, fetched with CollectShopListGET, under a
 * header that has a back button and a filter tab bar. Each successful response appends mapped
 * items to poiItems and advances pageIndex. The first successful response also builds the area,
 * category, sort and spec tabs from the response's navigation data. The adapter adds one footer
 * row after the items, and binding its loading form posts under LOAD_MORE_KEY, which the
 * subscription made in onCreate turns into the next page request. Picking a filter or pulling to
 * refresh clears the list and restarts at page zero.
 */
package tw.com.zaltalin.android.business.profile.collect

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dianping.agentsdk.framework.c_2
import com.google.android.gms.common.util.CollectionUtils
import com.zaltalin.android.nethawk.bean.CollectShopListFilterAreaNavVO
import com.zaltalin.android.nethawk.bean.CollectShopListFilterCategoryNavVO
import com.zaltalin.android.nethawk.bean.ZaltalinSearchDiscountsItem
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPromotionItem
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentPoiItem
import com.zaltalin.android.nethawk.bean.ZaltalinUserCollectListModuleDataVO
import com.zaltalin.android.nethawk.bean.ZaltalinUserCollectListShowResponse
import com.zaltalin.android.nethawk.request.CollectShopListGET
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.support.v4.swipeRefreshLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.base.BaseFragment
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.business.home.widget.LoadingMoreView
import tw.com.zaltalin.android.business.home.widget.LoadingStateView
import tw.com.zaltalin.android.business.home.widget.PoiItemView
import tw.com.zaltalin.android.business.list.entity.FilterEntity
import tw.com.zaltalin.android.business.list.entity.SpecEntity
import tw.com.zaltalin.android.custom.poi.RecyclerAdapterWithActions
import tw.com.zaltalin.android.custom.layoutmanager.WrapLinearLayoutManager
import tw.com.zaltalin.android.base.BaseActivity
import tw.com.zaltalin.android.custom.loading.EmptyViewHolder
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.android.custom.widget.NoDataView
import tw.com.zaltalin.android.custom.widget.filter.tab.EmptyFilterView
import tw.com.zaltalin.android.custom.widget.filter.tab.FilterTabBar
import tw.com.zaltalin.android.custom.widget.filter.tab.OnFilterResultListener
import tw.com.zaltalin.android.custom.widget.filter.tab.Tab
import tw.com.zaltalin.android.custom.widget.filter.tree.TreeFilterContentView
import tw.com.zaltalin.android.custom.widget.filter.tree.TreeFilterItem
import tw.com.zaltalin.ipeenapp.R

/**
 * Paging and filter state live in the fields below. The footer views are created in onCreate and
 * the other views in onCreateView, which runs after it.
 */
class CollectFragment : BaseFragment() {
    /**
     * The footer binding in onBindViewHolder and the subscription in onCreate must use this same
     * key for paging to continue.
     */
    private val LOAD_MORE_KEY = "WB_LOAD_MORE"
    /**
     * Items requested per page. The value sent as the start index is pageIndex, not an item
     * offset.
     */
    private val PAGE_SIZE = 5
    /**
     * Backing list for the adapter. resetAndReload replaces it with a new list instead of clearing
     * it, and the adapter reads this field on every call, so it sees the replacement.
     */
    private var poiItems = arrayListOf<ZaltalinSearchPoiItem>()
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mFilterView: FilterTabBar
    private lateinit var tabArea: Tab
    private val AREA = "area"
    private lateinit var tabCate: Tab
    private val CATE = "cate"
    private var tabSort: Tab? = null
    private val SORT = "sort"
    private lateinit var tabSpec: Tab
    private val SPEC = "spec"
    /**
     * Current filter choices. An empty field means its request setter is not called. The names are
     * crossed with the tabs: cateId and areaType come from the area tab, and areaId and cateLevel
     * come from the category tab.
     */
    private var filterParams = FilterEntity("", "", "", "", "", "", "", "")
    /**
     * Stays false until the first successful response has built the filter tabs. It is sent as
     * hideFilters, so later responses do not add the tabs a second time.
     */
    private var reloadPending = false
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mDivider: View
    private lateinit var mLoadingView: LoadingMoreView
    private lateinit var mLoadingStateView: LoadingStateView
    /**
     * Set from pageInfo after each success. When true, the footer shows the end text and load-more
     * signals are ignored.
     */
    private var endReached = false
    /**
     * While pages remain, this picks the loading footer (type 2) or the retry footer (type 3).
     */
    private var loadFailed = false
    /**
     * Pages loaded so far, sent as the start index. It rises by one only on a successful response.
     */
    private var pageIndex = 0
    /**
     * The request in flight, or null when idle. The callbacks compare against it by identity.
     */
    private var request: CollectShopListGET? = null

    companion object

    /**
     * Copies each shop-comment item into a search item field by field, keeping input order, so
     * PoiItemView can show collected shops. An empty input gives an empty list.
     */
    private fun toSearchPoiItems(list: List<ZaltalinShopCommentPoiItem>): ArrayList<ZaltalinSearchPoiItem> {
        val poiItems = arrayListOf<ZaltalinSearchPoiItem>()
        list.forEach { rawPoiItem ->
            val poiItem = ZaltalinSearchPoiItem().apply {
                poiId = rawPoiItem.poiId
                poiUrl = rawPoiItem.url
                poiShowName = rawPoiItem.shopFullName
                star = rawPoiItem.star
                starScore = rawPoiItem.starScore
                showAvgPrice = rawPoiItem.avgPrice
                hasCollect = rawPoiItem.hasCollect
                defaultPic = rawPoiItem.thumbUrl
                showReviewCount = rawPoiItem.ugcCount
                moveInfo = rawPoiItem.moveInfo
                businessStatusInfo = rawPoiItem.businessStatusInfo
                // regionName is set only from a non-empty area name; otherwise it keeps the
                // default of ZaltalinSearchPoiItem.
                if(rawPoiItem.area!=null)
                {
                    if(!TextUtils.isEmpty(rawPoiItem.area!!.areaName)) regionName = rawPoiItem.area!!.areaName
                }
                showDistance = rawPoiItem.showDistance
                categoryName = rawPoiItem.categoryName
                // promotionList is assigned only when the source list has entries. An empty or
                // null source leaves the target's own default in place.
                val promotionList = ArrayList<ZaltalinSearchPromotionItem>()
                if (!CollectionUtils.isEmpty(rawPoiItem.promotionList)) {
                    rawPoiItem.promotionList!!.forEach { it ->
                        val promotionItem = ZaltalinSearchPromotionItem()
                        promotionItem.promotionContent = it.promotionContent
                        promotionItem.promotionExtInfo = it.promotionExtInfo
                        promotionItem.promotionType = it.promotionType
                        promotionList.add(promotionItem)
                    }
                    this.promotionList = promotionList
                }
            }
            poiItems.add(poiItem)
        }
        return poiItems
    }

    /**
     * Adds tabs in bar order: area, category, sort (only when sortNavs has entries), then
     * more-filters, and then attaches the listener. Nothing removes earlier tabs, so
     * requestCollectList calls this only for a response whose request had hideFilters false.
     */
    private fun applyCollectData(data: ZaltalinUserCollectListModuleDataVO) {
        setupAreaTab(data)
        setupCateTab(data)
        setupSortTab(data)
        setupSpecFilter()
        bindFilterListener()
    }

    override fun getAgentConfigs(): ArrayList<c_2> {
        return ArrayList()
    }

    /**
     * Builds a request for page pageIndex from filterParams and sends it. Only the callbacks of
     * the request still held in request apply their results.
     */
    private fun requestCollectList() {
        // At most one request is tracked at a time, and its callbacks set request back to null;
        // callbacks of a request dropped by resetAndReload are ignored.
        // This also absorbs repeated load-more signals when the footer row is bound again.
        if (request != null)
            return

        // The progress dialog appears only when the list is empty, that is on the first page or
        // after resetAndReload. Later pages rely on the footer row.
        if (CollectionUtils.isEmpty(poiItems)) {
            showProgress("加載中...")
        }

        request = CollectShopListGET().also {
            it.setCategoryId("")
            it.setStartIndex(pageIndex)
            it.hideFilters = reloadPending
            it.setPageSize(PAGE_SIZE)
            // Coordinates are added only when the host is a BaseActivity and both latitude and
            // longitude are non-null.
            val host = activity as? BaseActivity
            if (host?.latitude != null && host.longitude != null) {
                it.setLat(host.latitude)
                it.setLng(host.longitude)
            }
            // The area tab's value, kept in cateId, goes out as the area id. The category tab's
            // value, kept in areaId, goes out as the category id and replaces the empty one set
            // above.
            if (!TextUtils.isEmpty(filterParams.cateId)) {
                it.setAreaId(filterParams.cateId)
            }
            if (!TextUtils.isEmpty(filterParams.areaType)) {
                it.setAreaType(filterParams.areaType)
            }
            if (!TextUtils.isEmpty(filterParams.areaId)) {
                it.setCategoryId(filterParams.areaId)
            }
            if (!TextUtils.isEmpty(filterParams.cateLevel)) {
                // cateLevel comes from a category leaf's level via TreeFilterItem.type; a
                // non-numeric value makes toInt throw here.
                it.setLevel(filterParams.cateLevel.toInt())
            }
            if (!TextUtils.isEmpty(filterParams.discounts)) {
                it.setDiscount(filterParams.discounts)
            }

            if (!TextUtils.isEmpty(filterParams.sortId)) {
                it.setSort(filterParams.sortId)
            }
            if (!TextUtils.isEmpty(filterParams.about)) {
                it.setAboutMe(filterParams.about)
            }
            if (!TextUtils.isEmpty(filterParams.priceRange)) {
                it.setPriceRange(filterParams.priceRange)
            }
        }

        // Captured so each callback can compare it with request. A mismatch means resetAndReload
        // dropped this request, and its result must not touch the list.
        val current = request!!
        sendRequestWithCallback(current, object : BaseSubscriber<ZaltalinUserCollectListShowResponse>() {
            override fun onNext(t: ZaltalinUserCollectListShowResponse) {
                super.onNext(t)
                if (request !== current) return
                mSwipeRefreshLayout.isRefreshing = false
                if (t.code == 200 && t.data != null) {
                    // pageIndex is advanced before endReached is computed. With totalPageCount 3,
                    // the third success makes pageIndex 3, and 3 <= 3 sets endReached.
                    pageIndex += 1
                    val data = t.data!!
                    poiItems.addAll(toSearchPoiItems(data.collectPoiList))
                    val pageInfo = data.pageInfo!!
                    endReached = pageInfo.totalPageCount <= pageIndex
                    // Only a request sent with hideFilters false builds the tabs. reloadPending is
                    // set first, so every later request goes out with hideFilters true.
                    if (request?.hideFilters == false) {
                        reloadPending = true
                        applyCollectData(data)
                    }
                    loadFailed = false
                } else {
                    loadFailed = true
                    showToast("網絡錯誤")
                }
                // Redraws the footer as well, so a failed response switches it to the retry row.
                mRecyclerView.adapter!!.notifyDataSetChanged()
                request = null
                refreshActivity()
            }

            // onNext already sets request to null, so after a delivered item this identity check
            // returns early. This callback clears request only when the stream completes without
            // an item.
            override fun onCompleted() {
                super.onCompleted()
                if (request !== current) return
                request = null
                refreshActivity()
            }

            // Marks the load as failed so the footer becomes the retry row. Tapping it calls
            // requestCollectList again with the same pageIndex.
            override fun onError(e: Throwable?) {
                super.onError(e)
                if (request !== current) return
                loadFailed = true
                mSwipeRefreshLayout.isRefreshing = false
                mRecyclerView.adapter!!.notifyDataSetChanged()
                request = null
                refreshActivity()
                showToast("網絡錯誤")
            }
        })
    }

    /**
     * Called only from onCreate, so filter choices otherwise persist across refreshes and reloads.
     */
    private fun resetFilterParams() {
        filterParams = FilterEntity("", "", "", "", "", "", "", "")
    }

    /**
     * Drops the list and any request in flight, then loads page zero with the current
     * filterParams. Clearing request first lets the guard in requestCollectList pass and makes the
     * old request's callbacks stale. Pull-to-refresh and every filter result go through here.
     */
    private fun resetAndReload() {
        poiItems = arrayListOf()
        pageIndex = 0
        request = null
        requestCollectList()
    }

    /**
     * Recursively turns navigation lists into tree items. The List<Any> parameter lets area and
     * category lists share this one function.
     */
    private fun toTreeItems(navs: List<Any>): ArrayList<TreeFilterItem> {
        if (CollectionUtils.isEmpty(navs)) return arrayListOf()
        val treeItems = arrayListOf<TreeFilterItem>()
        for (nav in navs) {
            // Leaves carry a group tag and, in type, the value the filter listener stores
            // (areaType for areas, level for categories). Inner nodes carry only their children.
            // Elements of any other type are skipped.
            val item: TreeFilterItem = if (nav is CollectShopListFilterAreaNavVO) {
                if (nav.sublist.isEmpty()) {
                    TreeFilterItem(nav.areaName!!, nav.areaId.toString(), null, null, "Area", nav.areaType!!)
                } else {
                    TreeFilterItem(nav.areaName!!, nav.areaId.toString(), toTreeItems(nav.sublist!!), null, "", "")
                }
            } else if (nav is CollectShopListFilterCategoryNavVO) {
                if (nav.sublist.isEmpty()) {
                    TreeFilterItem(nav.categoryName!!, nav.categoryId.toString(), null, null, "Cate", nav.level.toString())
                } else {
                    TreeFilterItem(nav.categoryName!!, nav.categoryId.toString(), toTreeItems(nav.sublist!!), null, "", "")
                }
            } else continue
            treeItems.add(item)
        }
        return treeItems
    }

    /**
     * With no area navs, the tab holds an EmptyFilterView. Otherwise the top level is built here
     * and its sublists through toTreeItems, and the first entry at each of three levels is
     * preselected.
     */
    private fun setupAreaTab(data: ZaltalinUserCollectListModuleDataVO) {
        if (CollectionUtils.isEmpty(data.areaNavs)) {
            val areaView = EmptyFilterView(context!!, "")
            tabArea = Tab("全部地區", areaView, null)
            mFilterView.addTab(tabArea)
            return
        }

        val areaView = TreeFilterContentView(context!!, AREA)
        tabArea = Tab("全部地區", areaView, null)
        val areaItems = arrayListOf<TreeFilterItem>()
        data.areaNavs!!.forEach { nav ->
            val item = TreeFilterItem(nav.areaName!!, nav.areaId.toString(), toTreeItems(nav.sublist!!), null, "", "")
            areaItems.add(item)
        }
        areaView.setData(areaItems)
        mFilterView.addTab(tabArea)
        areaView.selectIndexes(arrayListOf(0, 0, 0))
    }

    /**
     * Same shape as setupAreaTab, except the tab title starts as the name found at the first entry
     * of three nested category levels.
     */
    private fun setupCateTab(data: ZaltalinUserCollectListModuleDataVO) {
        if (CollectionUtils.isEmpty(data.categoryNavs)) {
            val cateView = EmptyFilterView(context!!, "")
            tabCate = Tab("全部分類", cateView, null)
            mFilterView.addTab(tabCate)
            return
        }

        val cateView = TreeFilterContentView(context!!, CATE)
        tabCate = Tab(data.categoryNavs!![0].sublist!![0].sublist!![0].categoryName!!, cateView, null)
        val cateItems = arrayListOf<TreeFilterItem>()
        data.categoryNavs!!.forEach { nav ->
            val item = TreeFilterItem(nav.categoryName!!, nav.categoryId.toString(), toTreeItems(nav.sublist!!), null, "", "")
            cateItems.add(item)
        }
        cateView.setData(cateItems)
        mFilterView.addTab(tabCate)
        cateView.selectIndexes(arrayListOf(0, 0, 0))
    }

    /**
     * No tab is added when sortNavs is empty, so tabSort stays null and the listener sets its
     * title through ?. instead. Sort items are flat and carry their value with an empty type.
     */
    private fun setupSortTab(data: ZaltalinUserCollectListModuleDataVO) {
        if (CollectionUtils.isEmpty(data.sortNavs)) return

        val sortView = TreeFilterContentView(context!!, SORT)
        tabSort = Tab(data.sortNavs!![0].name!!, sortView, null)
        val sortItems = arrayListOf<TreeFilterItem>()
        data.sortNavs!!.forEach { nav ->
            val item = TreeFilterItem(nav.name!!, nav.value!!, null, null, "Sort", "")
            sortItems.add(item)
        }
        sortView.selectIndexes(arrayListOf(0))
        sortView.setData(sortItems)
        mFilterView.addTab(tabSort!!)
    }

    /**
     * The more-filters tab is always added. It is seeded with an empty discounts list and a fixed
     * list of price steps.
     */
    private fun setupSpecFilter() {
        val specView = ProfileFilterView(context!!, SPEC)
        val aDefault = SpecEntity("優惠", arrayListOf<ZaltalinSearchDiscountsItem>(), "價格(NTD)", arrayListOf(0, 300, 500, 800, 1000, -10))
        specView.bindSpec(aDefault)
        tabSpec = Tab("更多篩選", specView, null)
        mFilterView.addTab(tabSpec)
    }

    /**
     * Tree tabs report an ArrayList whose last element is the item picked at the deepest level;
     * the spec tab reports a Triple. A null last element returns without collapsing or reloading.
     * Every other call ends by collapsing the bar and reloading from page zero.
     */
    private fun bindFilterListener() {
        mFilterView.setOnFilterResultListener(object : OnFilterResultListener {
            override fun onFilterResult(results: Any?, resultGroup: String) {
                if (results is ArrayList<*>) {
                    if (results[results.size - 1] == null) {
                        return
                    }
                    if (resultGroup == AREA) {
                        val item = results[results.size - 1] as TreeFilterItem
                        tabArea.title = item.displayName
                        // For area leaves, type holds areaType, as toTreeItems builds them.
                        filterParams.cateId = item.value.toString()
                        filterParams.areaType = item.type
                    } else if (resultGroup == CATE) {
                        val item = results[results.size - 1] as TreeFilterItem
                        tabCate.title = item.displayName
                        filterParams.areaId = item.value.toString()
                        // For category leaves, type holds the level, which requestCollectList
                        // later parses with toInt.
                        filterParams.cateLevel = item.type
                    } else if (resultGroup == SORT) {
                        val item = results[results.size - 1] as TreeFilterItem
                        tabSort?.title = item.displayName
                        filterParams.sortId = item.value.toString()
                    }
                } else if (results is Triple<*, *, *>) {
                    if (resultGroup == SPEC) {
                        // The Triple's components map in order to about, discounts and priceRange.
                        // No tab title is set in this branch.
                        filterParams.about = results.first as String?
                        filterParams.discounts = results.second as String?
                        filterParams.priceRange = results.third as String?
                        mFilterView.renderTabs()
                    }
                }

                mFilterView.collapse()
                resetAndReload()
            }
        })
    }

    /**
     * Builds the view tree with Anko: a raised card with the title row, a divider and the filter
     * bar, then a swipe-refresh layout around the list. mFilterView, mSwipeRefreshLayout and
     * mRecyclerView are assigned here, so requestCollectList depends on this having run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return UI {
            verticalLayout {
                ankoView({ CardView(it) }, theme = 0) {
                    cardElevation = dip(10).toFloat()
                    verticalLayout {
                        relativeLayout {
                            backgroundColor = Color.WHITE
                            imageView {
                                setImageDrawable(context.resources.getDrawable(R.drawable.arrow_left))
                                scaleType = ImageView.ScaleType.CENTER_INSIDE
                                // The back arrow finishes the host activity.
                                setOnClickListener { activity?.finish() }
                            }.lparams(width = dip(32), height = dip(40)) {
                                margin = dip(8)
                            }
                            textView("我的收藏") {
                                textColor = ContextCompat.getColor(context, R.color.black_3f)
                                textSize = 20f
                            }.lparams(width = wrapContent, height = wrapContent) {
                                addRule(RelativeLayout.CENTER_IN_PARENT)
                            }
                        }
                        mDivider = view {
                            backgroundColor = ContextCompat.getColor(context, R.color.gray_eb)
                        }.lparams(width = matchParent, height = dip(1))
                        verticalLayout {
                            backgroundColor = Color.WHITE
                            mFilterView = ankoView({ FilterTabBar(it) }, theme = 0) {
                            }.lparams(width = matchParent, height = dip(40))
                        }
                    }
                }.lparams(width = matchParent, height = wrapContent)
                mSwipeRefreshLayout = swipeRefreshLayout {
                    // Pull-to-refresh keeps the current filters and restarts from page zero.
                    setOnRefreshListener { resetAndReload() }
                    mRecyclerView = ankoView({ RecyclerView(it, null) }, theme = 0) {
                        adapter = object : RecyclerAdapterWithActions<EmptyViewHolder>() {
                            override fun getItemCount(): Int {
                                // One extra row is always appended. It is the footer, or the
                                // no-data row when the list is empty and no pages remain.
                                return poiItems.size + 1
                            }

                            // 0: no data, 1: poi item, 2: loading more, 3: load failed, 4: end of list
                            override fun getItemViewType(position: Int): Int {
                                // Order matters: while pages remain, the last row is the footer
                                // even if the list is empty. With 3 items not ended, positions 0–2
                                // are type 1 and position 3 is type 2, or 3 after a failure. With
                                // 0 items ended, position 0 is type 0. With 3 items ended,
                                // position 3 is type 4.
                                return when {
                                    !endReached && position == itemCount - 1 -> if (loadFailed) 3 else 2
                                    CollectionUtils.isEmpty(poiItems) -> 0
                                    endReached && position == itemCount - 1 -> 4
                                    else -> 1
                                }
                            }

                            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
                                return when (viewType) {
                                    1 -> EmptyViewHolder(PoiItemView(context))
                                    // Types 2, 3 and 4 hand out the single views made in onCreate
                                    // instead of new ones per holder, and types 3 and 4 share
                                    // mLoadingStateView.
                                    2 -> EmptyViewHolder(mLoadingView)
                                    3 -> EmptyViewHolder(mLoadingStateView)
                                    4 -> EmptyViewHolder(mLoadingStateView)
                                    else -> {
                                        // Shown when nothing is collected. Its button routes to
                                        // the home screen.
                                        val noDataView = NoDataView(context, null)
                                        noDataView.setContent("沒有收藏的商家 :(",
                                                "開始增加你的口袋收藏，點綴你的生活！",
                                                R.drawable.null_positive,
                                                "開始找點東西吧") {
                                            ZaltalinRouterKt.openHome(context, 67108864)
                                        }
                                        noDataView.layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
                                        EmptyViewHolder(noDataView)
                                    }
                                }
                            }

                            override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
                                when (getItemViewType(position)) {
                                    1 -> {
                                        val poiItemView = holder.itemView as PoiItemView
                                        // The position indexes poiItems directly. This holds
                                        // because type 1 occurs only above the footer position.
                                        poiItemView.setData(poiItems[position])
                                        poiItemView.setOnClickListener {
                                            ZaltalinRouterKt.openUriString(context, poiItems[position].poiUrl, -1, -1)
                                        }
                                        poiItemView.setCollectVisible(true)
                                    }
                                    2 -> {
                                        // Starts the footer animation and posts true under
                                        // LOAD_MORE_KEY. The onCreate subscription then requests
                                        // the next page.
                                        mLoadingView.startLoading()
                                        F_().a(LOAD_MORE_KEY, true)
                                    }
                                    3 -> {
                                        // The listener is replaced on every bind because types 3
                                        // and 4 share this view. The retry click requests the same
                                        // page again.
                                        mLoadingStateView.setOnClickListener { requestCollectList() }
                                        mLoadingStateView.setText(context.getString(R.string.common_loading_retry))
                                    }
                                    4 -> {
                                        // An empty listener replaces any retry listener left on
                                        // the shared view by type 3.
                                        mLoadingStateView.setOnClickListener { }
                                        mLoadingStateView.setFinishText(context.getString(R.string.common_loading_end))
                                    }
                                }
                            }
                        }
                        layoutManager = WrapLinearLayoutManager(context).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                    }
                }
            }
        }.view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The footer views are created here, before onCreateView builds the adapter that hands
        // them out.
        mLoadingView = LoadingMoreView(context!!)
        mLoadingStateView = LoadingStateView(context!!)
        resetFilterParams()
        // Listens on the observable for LOAD_MORE_KEY. A true value loads the next page unless
        // endReached is set, and the subscription is registered through addSubscription.
        addSubscription(F_().getObservable<Boolean>(LOAD_MORE_KEY).subscribe(object : BaseSubscriber<Boolean>() {
            override fun onNext(t: Boolean) {
                if (t && !endReached) {
                    requestCollectList()
                }
            }
        }))
    }

}
