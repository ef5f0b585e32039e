/*
 * Shows search results over a Google map: a child SupportMapFragment fills the screen, a
 * RecyclerView attached as a hideable bottom sheet holds the results, and a top bar with a second
 * search view slides in as the sheet rises. setBottomState switches among three string states:
 * STATE_EMPTY hides the sheet, STATE_LIST peeks it at mSheetMaxHeight, and STATE_SINGLE peeks it
 * at the WB_SINGLE_HEIGHT value for one tapped marker. The same method also recolours the selected
 * marker and the previously selected one. Values keyed "WB_..." are passed to stateHelper, and
 * three of them are observed back through getObservable. onCreate must run before the layout is
 * built, because it fills the pixel sizes and keywords the layout reads; the map getters only work
 * after onMapReady.
 */
package tw.com.zaltalin.android.business.list.map

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dianping.agentsdk.framework.c_2
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.support.v4.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.base.BaseFragment
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.WebUrls
import tw.com.zaltalin.android.base.dialog.BottomDialog
import tw.com.zaltalin.android.business.list.config.ListMapConfig
import tw.com.zaltalin.android.business.list.view.ListSearchView
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.android.custom.widget.filter.tab.FilterTabBar
import tw.com.zaltalin.ipeenapp.R
import java.util.ArrayList

/**
 * Host fragment for the map list page. Its public getters and show/hide methods let other code
 * drive the list, filter bar, hint and markers, while the bottom sheet state is kept in
 * mBottomState.
 */
class ListMapFragment : BaseFragment() {
    /**
     * One-shot flag set after a marker tap, so that the camera move started by that tap does not
     * empty the bottom sheet.
     */
    private var singleSelected: Boolean = false
    /**
     * Stays null until onMapReady; setBottomState returns early while it is null, and getMap
     * throws.
     */
    private var mMap: GoogleMap? = null
    private lateinit var mSearchView: ListSearchView
    private lateinit var mListSearchView: ListSearchView
    private lateinit var mHintView: CardView
    private lateinit var mTopBarView: CardView
    private lateinit var mTvHint: TextView
    private var mListView: RecyclerView? = null
    private lateinit var mContainerView: CoordinatorLayout
    private lateinit var mFabContainer: LinearLayout
    private lateinit var mFilterTabView: FilterTabBar
    private lateinit var mMapFab: CardView
    /**
     * Camera target used in onMapReady; filled from the activity values in saveMapPosition or from
     * the WB_MAP_POSITION observable.
     */
    private var mPosition: LatLng? = null
    private var mPoiItem: ZaltalinSearchPoiItem? = null
    /**
     * Currently selected marker, drawn with the big icon in STATE_SINGLE. On the next tap it
     * becomes mSmallMarker and is reset to the small icon.
     */
    private var mBigMarker: Marker? = null
    private var mSmallMarker: Marker? = null
    /**
     * Both sizes stay 0 until onCreate converts them from dp to pixels, so the layout code must
     * not run earlier.
     */
    private var mSheetMaxHeight = 0
    private var mTopBarOffset = 0
    /**
     * mZoomNear is used when a position is known; mZoomFar is the fallback zoom and also the
     * minimum zoom allowed.
     */
    private val mZoomNear = 15F
    private val mZoomFar = 8F
    /**
     * Only "STATE_EMPTY", "STATE_LIST" and "STATE_SINGLE" are compared anywhere in this class.
     */
    private var mBottomState = "STATE_EMPTY"
    private val mMapHelper = SupportMapFragment.newInstance()
    private var mBottomSheet: BottomSheetBehavior<RecyclerView> = BottomSheetBehavior()
    /**
     * Id of the frame that hosts mMapHelper; the map FAB anchors to the same id, so both must stay
     * in sync.
     */
    private val mContainerId = 2000
    private var mKeywords: String? = ""

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Builds the whole view tree with Anko instead of inflating XML.
        return UI { buildLayout(this) }.view
    }

    private fun buildLayout(root: AnkoContext<Fragment>) = root.apply {
        mContainerView = coordinatorLayout {
            frameLayout {
                id = mContainerId
                // Puts the SupportMapFragment into the frame through the child fragment manager,
                // so the map lives and dies with this fragment.
                childFragmentManager.beginTransaction().replace(id, mMapHelper).commit()
            }
            mSearchView = ankoView({ ListSearchView(it) }, theme = 0) {
                // mKeywords is already filled here because readUrlParams runs in onCreate.
                if (!TextUtils.isEmpty(mKeywords)) {
                    setTitle(mKeywords!!)
                }
                setSepVisible(true)
                setOnQuestionClick { openFeedbackDialog() }
            }.lparams(width = matchParent, height = dip(48)) {
                leftMargin = dip(16)
                rightMargin = dip(16)
                bottomMargin = dip(12)
                topMargin = dip(12)
            }
            // Hint card, hidden until showHint; it sits 84dp below the top so it clears the search
            // bar.
            mHintView = ankoView({ CardView(it) }, theme = 0) {
                cardElevation = dip(8).toFloat()
                radius = dip(8).toFloat()
                visibility = View.GONE
                mTvHint = textView {
                    gravity = Gravity.CENTER
                    textColor = ContextCompat.getColor(context, R.color.grape_red)
                    textSize = 16F
                    includeFontPadding = false
                    backgroundColor = Color.WHITE
                    leftPadding = dip(16)
                    rightPadding = dip(16)
                    topPadding = dip(8)
                    bottomPadding = dip(8)
                }
            }.lparams(width = wrapContent, height = wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dip(84)
            }
            val listView = ankoView({ RecyclerView(it, null) }, theme = 0) {}
            // 依螢幕高度計算列表高度
            val metrics = DisplayMetrics()
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            // With no display, the height falls back to 0 and the list gets a height of
            // -mTopBarOffset, until onViewCreated raises it.
            val screenHeight = if (display != null) {
                display.getMetrics(metrics)
                metrics.heightPixels
            } else {
                0
            }
            // List height is the screen height minus the top bar offset, so when fully expanded
            // the sheet stops just under the top bar.
            mListView = listView.lparams(width = matchParent, height = screenHeight - mTopBarOffset) {
                // Starts peeking at the list height and may be hidden by a drag; setupBottomSheet
                // then hides it at start.
                mBottomSheet.peekHeight = mSheetMaxHeight
                mBottomSheet.isHideable = true
                behavior = mBottomSheet
            }
            // Column for floating buttons at the bottom-right; applyBottomSheetOffset moves it so
            // that it always sits right above the top edge of the list.
            mFabContainer = verticalLayout {
                gravity = Gravity.BOTTOM or Gravity.END
            }.lparams(width = dip(96), height = matchParent) {
                gravity = Gravity.BOTTOM or Gravity.END
            }
            // Shown only while the list is fully expanded in STATE_LIST (see onStateChanged). A
            // tap empties the state, which hides the sheet.
            mMapFab = ankoView({ CardView(it) }, theme = 0) {
                visibility = View.GONE
                cardElevation = dip(10).toFloat()
                background = resources.getDrawable(R.drawable.map_fab_icon_bg)
                setContentPadding(context.dip(12), context.dip(12), context.dip(12), context.dip(12))
                imageView {
                    layoutParams = LinearLayout.LayoutParams(dip(24), dip(24))
                    setImageResource(R.drawable.map_list_map)
                    scaleType = ImageView.ScaleType.FIT_XY
                }
                setOnClickListener {
                    setBottomState("STATE_EMPTY")
                }
            }.lparams(width = wrapContent, height = wrapContent) {
                anchorId = mContainerId
                anchorGravity = Gravity.BOTTOM or Gravity.RIGHT
                margin = dip(24)
            }
            // Top bar that slides down as the list expands; applyBottomSheetOffset keeps it above
            // the screen by mTopBarOffset until then.
            mTopBarView = ankoView({ CardView(it) }, theme = 0) {
                cardElevation = dip(10).toFloat()
                verticalLayout {
                    // 吃掉點擊事件
                    setOnClickListener { }
                    backgroundColor = Color.WHITE
                    // 列表搜尋列
                    mListSearchView = ankoView({ ListSearchView(it) }, theme = 0) {
                        val title = if (!TextUtils.isEmpty(mKeywords)) {
                            mKeywords!!
                        } else {
                            "搜尋結果"
                        }
                        setTitle(title, textSize = 20F)
                        cardElevation = 0F
                        val bg = GradientDrawable()
                        bg.setColor(ContextCompat.getColor(context, R.color.gray_f5))
                        bg.setCornerRadius(dip(8).toFloat())
                        background = bg
                        setSepVisible(false)
                        setOnQuestionClick { openFeedbackDialog() }
                        // Gives the back button its own rounded selector so its pressed colour
                        // matches the gray_f5 search box.
                        mBtnBack.backgroundDrawable = SelectorDrawableFactory.INSTANCE.newBuilder(context)
                                .setColorResources(R.color.white, R.color.white, R.color.gray_f5, R.color.white)
                                .setCornerRadius(8F)
                                .build()
                    }.lparams(width = matchParent, height = dip(48))
                    mFilterTabView = ankoView({ FilterTabBar(it) }, theme = 0) {}
                            .lparams(width = matchParent, height = dip(40)) {
                                topMargin = dip(4)
                                bottomMargin = dip(4)
                            }
                }
            }.lparams(width = matchParent, height = wrapContent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // These sizes and the URL keywords must be set here, before onCreateView, because
        // buildLayout reads all three.
        mSheetMaxHeight = dip(300)
        mTopBarOffset = dip(104)
        readUrlParams()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The position is saved before the map is requested, so onMapReady can centre on it.
        saveMapPosition()
        initMap()
        bindSearchClicks()
        setupBottomSheet()
        subscribeWhiteBoard()
        // Posted so that mContainerView has been measured. The list height is raised to at least
        // the container height minus the top bar, plus 20dp: with a 2000 px container, a 312 px
        // offset and 60 px for 20dp, it becomes 1748 px unless it is already larger.
        mContainerView.post {
            mListView?.also {
                val params = it.layoutParams as CoordinatorLayout.LayoutParams
                params.height = Math.max(mContainerView.height - mTopBarOffset + dip(20), params.height)
            }
        }
    }

    /**
     * Replaces any earlier hint click handler; disableHintClick swaps in an empty one.
     */
    fun setOnHintClick(func: () -> Unit) {
        mHintView.setOnClickListener { func.invoke() }
    }

    fun setSingleSelected(singleSelected: Boolean) {
        this.singleSelected = singleSelected
    }

    /**
     * A back press with the sheet showing only empties the state. Any other key, or a back press
     * with the sheet already hidden, finishes the host activity. The result is false on both
     * paths.
     */
    fun onBackKey(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && mBottomSheet.state != BottomSheetBehavior.STATE_HIDDEN) {
            setBottomState("STATE_EMPTY")
        } else {
            activity?.finish()
        }
        return false
    }

    override fun getAgentConfigs(): ArrayList<c_2> {
        return arrayListOf(ListMapConfig())
    }

    fun isSingleSelected(): Boolean = singleSelected

    /**
     * Throws if called when no list view has been built.
     */
    fun getListView(): RecyclerView = mListView!!

    fun getFabContainer(): LinearLayout = mFabContainer

    fun getFilterTabView(): FilterTabBar = mFilterTabView

    /**
     * Throws if called before onMapReady has stored the map.
     */
    fun getMap(): GoogleMap = mMap!!

    fun getBottomStateName(): String = mBottomState

    /**
     * Drops only the references to the two marked markers; the markers themselves are not removed
     * from the map here.
     */
    fun clearMarkers() {
        mBigMarker = null
        mSmallMarker = null
    }

    fun disableHintClick() {
        mHintView.setOnClickListener { }
    }

    fun hideHint() {
        mHintView.visibility = View.GONE
    }

    fun showHint(text: String) {
        mTvHint.text = text
        mHintView.visibility = View.VISIBLE
    }

    /**
     * Collapses the sheet again to its single-item peek on return, for example after the POI page
     * opened on expand.
     */
    override fun onResume() {
        super.onResume()
        if (mBottomState == "STATE_SINGLE") {
            mBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * 底部狀態切換
     */
    fun setBottomState(bottomState: String) {
        // map have not initialize
        if (mMap == null) {
            return
        }
        // The filter bar collapses and the marker icons update on every call, even when the state
        // does not change.
        getFilterTabView().collapse()
        // state single 大圖標示與小圖不同，同時只會有一個大圖
        if (bottomState == "STATE_SINGLE") {
            val smallIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_poi)
            // The previous selection gets the small icon and the new one the big icon, so only one
            // big marker shows at a time.
            mSmallMarker?.setIcon(smallIcon)

            val bigIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_poi_big)
            mBigMarker?.setIcon(bigIcon)
        } else {
            val icon = BitmapDescriptorFactory.fromResource(R.drawable.map_poi)
            mBigMarker?.setIcon(icon)
        }
        // A repeated state does nothing, except that STATE_SINGLE re-reads WB_SINGLE_HEIGHT. In
        // that case it re-collapses the sheet on the next frame, so a new single-item height takes
        // effect.
        if (mBottomState == bottomState) {
            if (mBottomState == "STATE_SINGLE") {
                mContainerView.post {
                    mBottomSheet.peekHeight = stateHelper.e("WB_SINGLE_HEIGHT")
                    mBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                    scheduleLayoutUpdate()
                }
            }
            return
        }
        // The state is stored before acting, so that the re-entrant call from the STATE_SINGLE
        // branch hits the same-state path above.
        mBottomState = bottomState
        when (mBottomState) {
            "STATE_LIST" -> {
                mBottomSheet.peekHeight = mSheetMaxHeight
                mBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                scheduleLayoutUpdate()
            }
            "STATE_EMPTY" ->
                mBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
            "STATE_SINGLE" -> {
                // Posted so the height value is read after layout. The nested call then finds
                // mBottomState already set to STATE_SINGLE and collapses the sheet through the
                // same-state branch.
                mContainerView.post {
                    mBottomSheet.peekHeight = stateHelper.e("WB_SINGLE_HEIGHT")
                    setBottomState("STATE_SINGLE")
                }
            }
        }
        // Reached only when the state really changed; the early return above skips it for repeats.
        stateHelper.a("WB_MAP_BOTTOM_STATE", mBottomState)
    }

    private fun openFeedbackDialog() {
        // Bottom dialog 192dp tall, split into three equal rows (weight 1 each) with 1dp dividers.
        val dialog = BottomDialog(context!!, context!!.dip(192))
        val dialogContext = context!!
        val layout = dialogContext.verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            textView("新增找不到的商家") {
                gravity = Gravity.CENTER
                textColor = ContextCompat.getColor(dialogContext, R.color.grape_red)
                textSize = 20F
                setOnClickListener {
                    // Opening the add-business page is wrapped in requireLogin. Unlike cancel,
                    // neither link row dismisses the dialog.
                    LoginManager.INSTANCE.requireLogin(context) { ZaltalinRouterKt.openUriString(dialogContext, WebUrls.addPoiUrl(), 0, 0) }
                }
            }.lparams(width = matchParent, height = 0, weight = 1F)
            view {
                backgroundColor = ContextCompat.getColor(dialogContext, R.color.gray_eb)
            }.lparams(width = matchParent, height = dip(1))
            textView("說明與意見回饋") {
                gravity = Gravity.CENTER
                textColor = ContextCompat.getColor(dialogContext, R.color.grape_red)
                textSize = 20F
                setOnClickListener { ZaltalinRouterKt.openUriString(dialogContext, WebUrls.feedbackUrl(), 0, 0) }
            }.lparams(width = matchParent, height = 0, weight = 1F)
            view {
                backgroundColor = ContextCompat.getColor(dialogContext, R.color.gray_eb)
            }.lparams(width = matchParent, height = dip(1))
            textView("取消") {
                gravity = Gravity.CENTER
                textColor = ContextCompat.getColor(dialogContext, R.color.black_7f)
                textSize = 20F
                setOnClickListener { dialog.dismiss() }
            }.lparams(width = matchParent, height = 0, weight = 1F)
        }
        dialog.attachContent(layout)
        dialog.show()
    }

    /**
     * Read url parameters.
     */
    private fun readUrlParams() {
        // Missing keywords become an empty string, which the title code treats as no keywords.
        mKeywords = activity?.intent?.data?.getQueryParameter("keywords") ?: ""
        stateHelper.a("WB_PARAM_KEYWORDS", mKeywords)
        // Each query parameter is passed to stateHelper.a as it is, including null when it is
        // absent.
        stateHelper.a("WB_PARAM_AREA_TYPE", activity?.intent?.data?.getQueryParameter("areatype"))
        stateHelper.a("WB_PARAM_AREA_ID", activity?.intent?.data?.getQueryParameter("areaid"))
        stateHelper.a("WB_PARAM_CATE_ID", activity?.intent?.data?.getQueryParameter("categoryid"))
        stateHelper.a("WB_PARAM_CATE_LEVEL", activity?.intent?.data?.getQueryParameter("level"))
        stateHelper.a("WB_PARAM_SORT_ID", activity?.intent?.data?.getQueryParameter("sortid"))

        // The city id is stored only when it parses as an integer; a non-numeric value is printed
        // and skipped.
        val cityId = activity?.intent?.data?.getQueryParameter("cityid")
        if (!TextUtils.isEmpty(cityId)) {
            try {
                stateHelper.a("WB_PARAM_CITY_ID", Integer.parseInt(cityId!!))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun subscribeWhiteBoard() {
        // Each new WB_MAP_POSITION value replaces mPosition, but the camera only reads it in
        // onMapReady, so later values do not move the map.
        addSubscription(stateHelper.getObservable<LatLng>("WB_MAP_POSITION").subscribe(object : BaseSubscriber<LatLng>() {
            override fun onNext(t: LatLng) {
                mPosition = t
            }
        }))
        // Any new single-item height, whatever its value, switches to STATE_SINGLE; setBottomState
        // then reads the height itself.
        addSubscription(stateHelper.getObservable<Int>("WB_SINGLE_HEIGHT").subscribe(object : BaseSubscriber<Int>() {
            override fun onNext(t: Int) {
                setBottomState("STATE_SINGLE")
            }
        }))
        addSubscription(stateHelper.getObservable<String>("WB_PARAM_KEYWORDS").subscribe(object : BaseSubscriber<String>() {
            override fun onNext(t: String) {
                // An empty keyword shows the generic results title in both search views.
                val txt = if (TextUtils.isEmpty(t)) {
                    "搜尋結果"
                } else {
                    t
                }
                mSearchView.setTitle(txt)
                mListSearchView.setTitle(txt, textSize = 20F)
            }
        }))
    }

    /**
     * 有經緯度時儲存為地圖位置
     */
    private fun saveMapPosition() {
        // All three activity values must be present, although only the first two become the
        // latitude and longitude.
        if (getActivityDoubleOne() != null && getActivityDoubleTwo() != null && getActivityIntegerOne() != null) {
            mPosition = LatLng(getActivityDoubleOne()!!, getActivityDoubleTwo()!!)
            stateHelper.a("WB_MAP_POSITION", mPosition)
        }
    }

    /**
     * Initialize map.
     */
    private fun initMap() {
        // The map arrives asynchronously. Everything that needs it, including the camera listeners
        // and the WB_MAP_READY value, is set up only inside this callback.
        mMapHelper.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                mMap = map
                map.uiSettings?.setMapToolbarEnabled(false)
                map.setOnCameraMoveStartedListener(object : GoogleMap.OnCameraMoveStartedListener {
                    override fun onCameraMoveStarted(position: Int) {
                        // When the move comes from a marker tap, the one-shot flag is cleared
                        // instead, so the sheet keeps the selected item.
                        if (!isSingleSelected()) {
                            setBottomState("STATE_EMPTY")
                        } else {
                            setSingleSelected(false)
                        }
                    }
                })
                map.setMinZoomPreference(mZoomFar)
                // Zooms to 15 at once, then animates over 400 ms to the saved position at
                // mZoomNear, or to fixed coordinates at mZoomFar.
                map.moveCamera(CameraUpdateFactory.zoomTo(15F))
                if (mPosition != null) {
                    val position = LatLng(mPosition!!.latitude, mPosition!!.longitude)
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, mZoomNear), 400, null)
                } else {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(23.8575871, 120.896669), mZoomFar), 400, null)
                }
                map.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                    override fun onMarkerClick(marker: Marker): Boolean {
                        // Untagged markers are ignored, but the click is still consumed by
                        // returning true, which stops the default map behaviour.
                        if (marker.tag != null) {
                            // Shifts the old selection into mSmallMarker before setBottomState, so
                            // that call can give it the small icon.
                            mSmallMarker = mBigMarker
                            mBigMarker = marker
                            // A tagged marker must carry an ZaltalinSearchPoiItem, and any other tag
                            // type throws here.
                            mPoiItem = marker.tag as ZaltalinSearchPoiItem
                            stateHelper.a("WB_POI_SINGLE", mPoiItem)
                            setBottomState("STATE_SINGLE")
                            // Set after setBottomState and before the camera animation, so the
                            // move that follows clears this flag instead of emptying the sheet.
                            setSingleSelected(true)

                            val item = mPoiItem ?: return true
                            // The camera pans only when both coordinates are at least 0.0001 away
                            // from zero. For example, lat 25.03 with lng 0.0 skips the pan.
                            if ((item.getLat() > 0.0001 || item.getLat() < -0.0001)
                                    && (item.getLng() > 0.0001 || item.getLng() < -0.0001)) {
                                map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(item.getLat(), item.getLng())), 400, null)
                            }
                        }
                        return true
                    }
                })
                stateHelper.a("WB_MAP_READY", true)
                stateHelper.a("WB_TRIGGER_SEARCH", false)
            }
        })
    }

    private fun bindSearchClicks() {
        mSearchView.setOnClickListener {
            val context = context
            if (context != null) {
                // Opens the search page with the keywords currently held under WB_PARAM_KEYWORDS,
                // read through stateHelper.g.
                val keywords = stateHelper.g("WB_PARAM_KEYWORDS")
                ZaltalinRouterKt.openSearch(context, Intent.FLAG_ACTIVITY_CLEAR_TOP, keywords, "", 0)
            }
        }
        mSearchView.mBtnBack.setOnClickListener {
            val context = context
            if (context != null) {
                (context as android.app.Activity).finish()
            }
        }
        mListSearchView.setOnClickListener {
            val context = context
            if (context != null) {
                val keywords = stateHelper.g("WB_PARAM_KEYWORDS")
                ZaltalinRouterKt.openSearch(context, Intent.FLAG_ACTIVITY_CLEAR_TOP, keywords, "", 0)
            }
        }
        mListSearchView.mBtnBack.setOnClickListener {
            val context = context
            if (context != null) {
                (context as android.app.Activity).finish()
            }
        }
    }

    /**
     * 設定 bottom sheet 參數與 callback
     */
    private fun setupBottomSheet() {
        mBottomSheet.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Runs on every drag frame, so the top bar, search alpha and FAB column follow the
                // sheet's edge continuously.
                applyBottomSheetOffset()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // A swipe that hides the sheet empties the state. When the state is already
                    // empty, setBottomState returns early, so there is no loop.
                    BottomSheetBehavior.STATE_HIDDEN ->
                        setBottomState("STATE_EMPTY")
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        hideHint()
                        // 單一店家展開時開啟店家頁
                        if (mBottomState == "STATE_SINGLE") {
                            // In STATE_SINGLE, expanding the sheet opens the POI detail page
                            // instead. The id text is "null" when no item is selected; onResume
                            // collapses the sheet again.
                            ZaltalinRouterKt.openPoiDetail(context!!, mPoiItem?.getPoiId()?.toString() ?: "null")
                        }
                    }
                }

                mMapFab.visibility = if (mBottomState == "STATE_LIST"
                        && newState == BottomSheetBehavior.STATE_EXPANDED) View.VISIBLE else View.GONE
            }
        })
        // Starts hidden, and the offsets are applied once after the first layout pass, so the top
        // bar begins above the screen.
        mBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        scheduleLayoutUpdate()
    }

    private fun scheduleLayoutUpdate() {
        // Posted so that heights and the list's top are measured before they are used.
        mFabContainer.post { applyBottomSheetOffset() }
    }

    private fun applyBottomSheetOffset() {
        // Puts the FAB column directly above the list's current top edge.
        val fabY = mListView!!.top.toFloat() - mFabContainer.height
        mFabContainer.y = fabY
        if (mBottomState == "STATE_LIST") {
            // Progress of the list from its collapsed top to the top bar. For a 2000 px container,
            // a 900 px peek and a 312 px offset, the denominator is 788. A top of 1100 gives ratio
            // 0: the bar sits at -312 and the search view is opaque. A top of 312 gives ratio 1:
            // the bar sits at 0 and the search view is invisible.
            val offset = ((mContainerView.height - mSheetMaxHeight).toFloat() - mListView!!.top) /
                    (mContainerView.height - mTopBarOffset - mSheetMaxHeight)
            // Only values above 1 are capped; there is no lower bound.
            val ratio = if (offset > 1) 1F else offset
            mTopBarView.y = (ratio - 1) * mTopBarOffset
            mSearchView.alpha = 1 - ratio
        } else {
            // Outside STATE_LIST, the floating search view stays fully visible and the top bar
            // stays above the screen.
            mSearchView.alpha = 1F
            mTopBarView.y = -1F * mTopBarOffset
        }
    }
}
