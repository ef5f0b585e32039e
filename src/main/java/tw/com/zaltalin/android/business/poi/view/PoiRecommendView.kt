/*
 * Shows a point-of-interest's recommended dishes as a header, a horizontally scrolling picture row
 * and a block of text tags. bindData stores the dish data and poiId, fills the header, shows or
 * hides the picture row, refreshes the adapter and rebuilds the tags. getPicCount divides the dish
 * list: the first entries become pictures and the rest become tags. Stretching the row's end past
 * a threshold, tapping a picture or tapping a tag opens the all-dishes URL and logs a click event,
 * and every event carries poiId. Exposure events are also logged. getPicCount reads dishInfo with
 * a non-null assertion, so any path that reaches it expects bindData to have run first.
 */
package tw.com.zaltalin.android.business.poi.view

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zaltalin.android.nethawk.bean.ZaltalinRecDishDetailItemVO
import com.zaltalin.android.nethawk.bean.ZaltalinShopRecDishVO
import com.meituan.android.common.statistics.entity.EventName

import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

import tw.com.zaltalin.android.custom.loading.EmptyViewHolder
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger
import tw.com.zaltalin.android.custom.widget.StretchRecyclerView
import tw.com.zaltalin.android.custom.widget.tagflow.FlowLayout
import tw.com.zaltalin.ipeenapp.R

/**
 * The view builds its whole layout once in init and adds it as its only child. Later bindData
 * calls only change data, visibility and tag children.
 */
class PoiRecommendView(context: Context) : FrameLayout(context) {

    private lateinit var mRecyclerLayout: RelativeLayout
    private lateinit var mRecyclerView: StretchRecyclerView
    private lateinit var mStretchView: TextView
    private lateinit var mHeaderView: PoiHeaderView
    private lateinit var mFlowLayout: FlowLayout

    private var contentLayout: LinearLayout

    /**
     * Stays null until bindData, and the adapter, the tag builder and the click handlers all read
     * it.
     */
    private var dishInfo: ZaltalinShopRecDishVO?= null

    private var poiId = ""

    private var layoutManager: LinearLayoutManager = LinearLayoutManager(getContext())

    /**
     * Maps adapter position to whether its exposure was logged. Nothing in this class clears it,
     * so binding new data does not log exposure again for positions already seen.
     */
    private val exposedPositions = HashMap<Int, Boolean>()

    init {
        // The colour -0x1 is 0xFFFFFFFF as ARGB, opaque white, and the label text below uses the
        // same value.
        contentLayout = context!!.verticalLayout {
            backgroundColor = -0x1
            mHeaderView = ankoView({ PoiHeaderView(it) }, theme = 0) {
                setContext(this@PoiRecommendView.context)
            }

            var selfwidth = 0
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay?.run {
                getMetrics(dm)
                selfwidth = dm.widthPixels
            }
            // Worked example: a 1080 px wide screen at density 3 makes dip(56) 168 px, so picWidth
            // is (1080 - 168) / 3 = 304 and picHeight is 304 × 3/4 = 228. onBindViewHolder repeats
            // the width calculation.
            val picWidth = ((selfwidth - dip(56)) / 3).toDouble()
            val picHeight = (picWidth * (3.0/4)).toInt()
            mRecyclerLayout = relativeLayout {
                // The label starts INVISIBLE and appears only when onFootStretch runs.
                mStretchView = textView("查看更多") {
                    background = GradientDrawable().also {
                        it.setColor(ContextCompat.getColor(context, R.color.black))
                        // GradientDrawable reads cornerRadii as x/y pairs for top-left, top-right,
                        // bottom-right and bottom-left, so only the two left corners get the 8dp
                        // rounding.
                        it.cornerRadii = floatArrayOf(context.dip(8).toFloat(), context.dip(8).toFloat(), 0f, 0f, 0f, 0f, context.dip(8).toFloat(), context.dip(8).toFloat())
                    }
                    textSize = 12f
                    includeFontPadding = false
                    textColor = -0x1
                    gravity = Gravity.CENTER
                    visibility = View.INVISIBLE
                    setPadding(dip(14), 0, dip(12), 0)
                }.lparams(width = dip(40), height = picHeight) {
                    topMargin = dip(16)
                    alignParentRight()
                }
                // The RecyclerView is added after the label inside the RelativeLayout, so it is
                // drawn over the label.
                mRecyclerView = ankoView({ StretchRecyclerView(it, null) }, theme = 0) {

                }
            }.lparams(width = matchParent, height = wrapContent){

            }
            mFlowLayout = ankoView({ FlowLayout(it, null) }, theme = 0) {
                setPadding(dip(16), dip(10), dip(24), dip(16))
                setNumLine(2)
            }.lparams(width = matchParent, height = wrapContent) {

            }
        }

        // The head cannot stretch. The foot stretches up to dip(40), which is also the label's
        // width.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setHeadStretchable(false)
        mRecyclerView.setFootMaxLength(dip(40))
        mRecyclerView.setStretchListener(object : StretchRecyclerView.StretchListener{
            override fun onHeadReleased(i: Int, i2: Int) {

            }

            // Worked example: if i2 is 120, a release opens the list only when i is at least 90.
            override fun onFootReleased(i: Int, i2: Int) {
                // Releasing past three quarters of the stretch distance opens the full dish list
                if (i < i2/4.0f * 3f){

                } else {
                    ZaltalinRouterKt.openUriString(getContext(), dishInfo!!.getAllDishTargetUrl(), -1, -1)
                    StatisticsLogger
                            .newEventBuilder()
                            .setCid("poidetail_zaltalin")
                            .setBid("b_aex11pq9")
                            .setEventName(EventName.CLICK)
                            .putLabel("poi_id", poiId)
                            .send()
                }
            }

            override fun onHeadStretch(i: Int, i2: Int) {
            }

            override fun onFootStretch(i: Int, i2: Int) {
                // The label is shifted by i2 - i pixels. For example, i2 = 120 and i = 30 move it
                // 90 px along x.
                mStretchView.translationX = (i2 - i).toFloat()
                mStretchView.visibility = View.VISIBLE
            }
        })

        mRecyclerView.adapter = object : RecyclerView.Adapter<EmptyViewHolder>(){
            override fun getItemCount(): Int {
                // Only the picture dishes are listed here. Dishes past getPicCount are shown as
                // tags by refreshFlowLayout.
                return getPicCount()
            }

            override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): EmptyViewHolder {

                // The holder only wraps a DishItemView, and onBindViewHolder does all the filling.
                return EmptyViewHolder(DishItemView(getContext()).apply {
                    layoutParams = ViewGroup.LayoutParams(wrapContent, wrapContent)
                })
            }

            override fun onBindViewHolder(emptyViewHolder: EmptyViewHolder, i: Int) {
                val view = emptyViewHolder!!.itemView as DishItemView
                view.setData(dishInfo!!.getDishList()[i] as ZaltalinRecDishDetailItemVO)

                var selfwidth = 0
                val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay?.run {
                    getMetrics(dm)
                    selfwidth = dm.widthPixels
                }
                var picWidth = (selfwidth - dip(56)) / 3
                // Each bind creates new LayoutParams, so a recycled view that was once position 0
                // does not keep the 24dp left margin.
                view.layoutParams = LinearLayout.LayoutParams(picWidth, wrapContent).apply {
                    rightMargin = dip(16)
                    topMargin = dip(16)
                    if (i == 0){
                        leftMargin = dip(24)
                    }
                }
                // Every picture opens the same all-dishes URL. The tapped dish shows up only in
                // the event labels.
                view.setOnClickListener {
                    ZaltalinRouterKt.openUriString(getContext(), dishInfo?.getAllDishTargetUrl(), -1, -1)
                    StatisticsLogger.newEventBuilder()
                            .setCid("poidetail_zaltalin")
                            .setBid("b_ia3k07j5")
                            .setEventName(EventName.CLICK)
                            .putLabel("poi_id", poiId)
                            .putLabel("pic_id", dishInfo!!.getDishList()[i].picId)
                            .putLabel("dish_id", dishInfo!!.getDishList()[i].dishId)
                            .putLabel("position_id", i)
                            .putLabel("dish_name", dishInfo!!.getDishList()[i].dishName)
                            .send()
                }

                // Exposure is reported only once per position
                if (exposedPositions[i] == null){
                    StatisticsLogger.newEventBuilder()
                            .setCid("poidetail_zaltalin")
                            .setBid("b_kcn2sq3o")
                            .setEventName(EventName.MODEL_VIEW)
                            .putLabel("poi_id", poiId)
                            .putLabel("pic_id", dishInfo!!.getDishList()[i].picId)
                            .putLabel("dish_id", dishInfo!!.getDishList()[i].dishId)
                            .putLabel("position_id", i)
                            .putLabel("dish_name", dishInfo!!.getDishList()[i].dishName)
                            .send()
                    exposedPositions [i] = true
                }

            }

        }

        addView(contentLayout)

    }

    /**
     * Old tags are removed first, so binding more than once does not stack duplicate tags.
     */
    private fun refreshFlowLayout() {
        mFlowLayout.removeAllViews()

        // The two lists hold the dishes after the picture count. Empty ids and names are dropped
        // before they are joined with commas into one exposure event.
        val pointDish = dishInfo!!.getDishList().drop(getPicCount()).map { it.dishId }
        val pointDishname = dishInfo!!.getDishList().drop(getPicCount()).map { it.dishName }
        StatisticsLogger
                .newEventBuilder()
                .setCid("poidetail_zaltalin")
                .setBid("b_e917w0fg")
                .setEventName(EventName.MODEL_VIEW)
                .putLabel("poi_id", poiId)
                .putLabel("dish_id", pointDish.filter { !TextUtils.isEmpty(it) }.joinToString(","))
                .putLabel("dish_name", pointDishname.filter {!TextUtils.isEmpty(it)}.joinToString(","))
                .send()

        // Dishes beyond the picture row are shown as tags
        dishInfo?.dishList?.forEachIndexed { index, zaltalinRecDishDetailItemVO ->
            if (index >=getPicCount()){
                // Worked example: with 7 dishes, getPicCount returns 5, so tags are built for
                // indexes 5 and 6. With 2 dishes it returns 0, so both become tags.
                var tagView = TextView(context).apply {
                    text = zaltalinRecDishDetailItemVO.dishName
                    setPadding(dip(8), dip(6), dip(8), dip(6))
                    textSize = 14f
                    layoutParams = FlowLayout.FlowLayoutParams(wrapContent, wrapContent).apply {
                        setMargins(dip(8), dip(6),0,0)
                    }
                    background = GradientDrawable().also {
                        it.cornerRadius = dip(8).toFloat()
                        // A saleType of 1 gets dark text on a light background. Any other value
                        // gets grey text on a grey background.
                        if (zaltalinRecDishDetailItemVO.saleType == 1){
                            textColor = ContextCompat.getColor(context, R.color.black_3f)
                            it.setColor(ContextCompat.getColor(context, R.color.gray_f5))
                        }else{
                            textColor = ContextCompat.getColor(context, R.color.gray_be)
                            it.setColor(ContextCompat.getColor(context, R.color.gray_eb))
                        }
                    }
                    // The listener keeps the full list index, not the tag's own index.
                    setOnClickListener(DishClickListener(index))
                }
                mFlowLayout.addView(tagView)
            }
        }

    }

    /**
     * Lists with fewer than 3 dishes get no pictures, and lists with more than 5 are capped at 5.
     * For example, 8 dishes give 5, 4 give 4 and 2 give 0.
     */
    private fun getPicCount(): Int {
        return if(dishInfo!!.getDishList().size > 5){
            5
        }else if(dishInfo!!.getDishList().size < 3){
            0
        }else{
            dishInfo!!.getDishList().size
        }
    }

    /**
     * Must be called before the RecyclerView or the tags need dishInfo. Each call logs the
     * subtitle exposure event again and rebuilds the tags, which logs their exposure event too.
     */
    fun bindData(data: ZaltalinShopRecDishVO, poiId: String) {
        dishInfo = data
        this.poiId = poiId
        // An empty title or subtitle leaves the header's earlier text in place.
        if (data.getModuleTitle().isNotEmpty()){
            mHeaderView.setTitle(data.getModuleTitle())
        }

        if (data.getAllRecDishText().isNotEmpty()){
            // The click callback reads the poiId field when it runs, so it reports the value from
            // the latest bindData call.
            mHeaderView.setSubTitle(data.getAllRecDishText(), data.getAllDishTargetUrl()){
                StatisticsLogger
                        .newEventBuilder()
                        .setCid("poidetail_zaltalin")
                        .setBid("b_toelso68")
                        .setEventName(EventName.CLICK)
                        .putLabel("poi_id", this@PoiRecommendView.poiId)
                        .send()
            }
            if (data.getAllRecDishText().isNotEmpty()){
                StatisticsLogger
                        .newEventBuilder()
                        .setCid("poidetail_zaltalin")
                        .setBid("b_j3p4go8g")
                        .setEventName(EventName.MODEL_VIEW)
                        .putLabel("poi_id", poiId)
                        .send()
            }

        }

        // The threshold of 3 matches getPicCount returning 0, so an empty picture row is hidden
        // instead of left blank.
        if (dishInfo!!.getDishList().size < 3){
            mRecyclerLayout.visibility = View.GONE
        }else{
            mRecyclerLayout.visibility = View.VISIBLE
        }

        // This runs after dishInfo is replaced, so getItemCount reports the new picture count.
        mRecyclerView.adapter!!.notifyDataSetChanged()

        refreshFlowLayout()

    }

    /**
     * Handles taps on tags, and its position is an index into the full dish list.
     */
    private inner class DishClickListener(private val position: Int) : View.OnClickListener {

        override fun onClick(view: View?) {
            ZaltalinRouterKt.openUriString(context, dishInfo?.getAllDishTargetUrl(), -1, -1)
            StatisticsLogger.newEventBuilder()
                    .setCid("poidetail_zaltalin")
                    .setBid("b_iy691hq4")
                    .setEventName(EventName.CLICK)
                    .putLabel("poi_id", poiId)
                    .putLabel("pic_id", dishInfo!!.getDishList()[position].picId)
                    .putLabel("dish_id", dishInfo!!.getDishList()[position].dishId)
                    .putLabel("position_id", position - getPicCount())
                    .putLabel("dish_name", dishInfo!!.getDishList()[position].dishName)
                    .send()

        }
    }

}
