/*
 * Shows one search result place as a list row with its image, name, area, category, rating, price,
 * promotions, status badges and a collect mark. Construction inflates the layout and sizes the
 * image from the screen width, and setData then fills every child view from a
 * ZaltalinSearchPoiItem. Child views are found through findCachedView, which keeps each found view
 * in a map. The poiId and collected fields are written by setData and read later by the collect
 * click listener, so a collect tap before any setData reports -1 and false.
 */
package tw.com.zaltalin.android.business.home.widget

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt

import tw.com.zaltalin.android.custom.navigation.ImageViewKt

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem
import org.jetbrains.anko.dip
import tw.com.zaltalin.ipeenapp.R.id.area_desc
import tw.com.zaltalin.ipeenapp.R.id.bg_collect
import tw.com.zaltalin.ipeenapp.R.id.divider
import tw.com.zaltalin.ipeenapp.R.id.iv_collect
import tw.com.zaltalin.ipeenapp.R.id.iv_poi
import tw.com.zaltalin.ipeenapp.R.id.ll_promotion
import tw.com.zaltalin.ipeenapp.R.id.poi_status_close
import tw.com.zaltalin.ipeenapp.R.id.poi_status_layout
import tw.com.zaltalin.ipeenapp.R.id.poi_status_move
import tw.com.zaltalin.ipeenapp.R.id.sv_star
import tw.com.zaltalin.ipeenapp.R.id.tv_avg_price
import tw.com.zaltalin.ipeenapp.R.id.tv_desc
import tw.com.zaltalin.ipeenapp.R.id.tv_poi_name
import tw.com.zaltalin.ipeenapp.R.id.tv_review_count
import tw.com.zaltalin.ipeenapp.R.id.tv_star
import tw.com.zaltalin.android.custom.storage.FlagCache
import tw.com.zaltalin.android.custom.tracking.DisplayUtil
import tw.com.zaltalin.android.custom.widget.StarView
import tw.com.zaltalin.ipeenapp.R

class PoiItemView : LinearLayout {

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  /**
   * Both shorter constructors chain here, so initView runs exactly once per instance.
   */
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    initView()
  }

  /**
   * Runs after the row's own tap has opened the item's URL.
   */
  var clickCallback: (() -> Unit)? = null
  private var poiItem: ZaltalinSearchPoiItem? = null
  private var collected = false
  private var poiId = -1
  private var viewCache: HashMap<Int, View?>? = null

  /**
   * The map is created on first use. A null lookup is also stored, but it counts as a miss and is
   * looked up again on the next call.
   */
  fun findCachedView(resId: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    var view = viewCache!![resId]
    if (view == null) {
      view = findViewById(resId)
      viewCache!![resId] = view
    }
    return view
  }

  fun initView() {
    // Passing true as attachToRoot adds the layout's children directly under this LinearLayout.
    LayoutInflater.from(context).inflate(R.layout.home_recommends_items_view, this, true)
    orientation = VERTICAL
    setBackgroundResource(R.drawable.common_selector)

    // If the window manager has no default display, the metrics keep their default values.
    val metrics = DisplayMetrics().apply{
      (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.run {
        getMetrics(this@apply)
      }
    }

    // The poi image takes 34% of the content width, at a 128:96 aspect ratio
    val iconWidth = (metrics.widthPixels - dip(16 * 2)) * 0.34
    // For example, with a 1080 px wide screen at density 3, dip(32) is 96. That gives 984 * 0.34 =
    // 334.56, so the image is 334 px wide and 334.56 / 128 * 96 = 250.92, or 250 px, high.
    RelativeLayout.LayoutParams(
        iconWidth.toInt(),
        (iconWidth / 128.0 * 96.0).toInt()
    ).apply {
      // The image is pinned to the right edge, 17dp from the top and 24dp from the right.
      addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
      setMargins(0, dip(17), dip(24), 0)
      (findCachedView(iv_poi) as ImageView).layoutParams = this
    }
  }

  /**
   * Clearing first keeps a re-bound row from piling up old promotions. A null list leaves the
   * container empty.
   */
  private fun setPromotion(poiData: ZaltalinSearchPoiItem) {
    (findCachedView(ll_promotion) as LinearLayout).removeAllViews()
    poiData.promotionList?.forEach {
      (findCachedView(ll_promotion) as LinearLayout).addView(PromotionItemView(context).apply {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
          topMargin = context.dip(4)
        }
        setData(it)
      })
    }
  }

  private fun setDesc(poiData: ZaltalinSearchPoiItem) {
    poiItem = poiData
    // The list holds at most the region name, and the separator is only added before entries after
    // the first. So the result is either the region name or an empty string.
    var desc = poiData.run {
      mutableListOf<String>().apply {
        if (!this@run.regionName.isNullOrEmpty()) {
          add(this@run.regionName)
        }
      }.mapIndexed { index, s ->
        "${if (index == 0) "" else " ${context.getString(R.string.common_dot_separator)} "}$s"
      }.joinToString(separator = "")
    }
    // With no region, the text starts with a space; for example, distance "1.2 km" gives " 1.2
    // km".
    if (!poiData.showDistance.isNullOrEmpty()) {
      desc = "$desc ${poiData.showDistance}"
    }
    (findCachedView(area_desc) as TextView).text = desc
    (findCachedView(tv_desc) as TextView).text = poiData.categoryName
  }

  /**
   * poiId and collected are read when the tap happens, so the latest bound values are reported
   * even if this is set before setData.
   */
  fun setOnCollectClickListener(callback: (poiId: Int, hasCollect: Boolean) -> Unit) {
    findCachedView(bg_collect)!!.setOnClickListener {
      callback.invoke(poiId, collected)
    }
  }

  /**
   * INVISIBLE keeps the divider's space in the layout, so row height does not change.
   */
  fun setDividerVisible(visible: Boolean) {
    findCachedView(divider)!!.visibility = if (visible) View.VISIBLE else View.INVISIBLE
  }

  /**
   * Hides both the icon and its tap area, removing their space.
   */
  fun setCollectVisible(visible: Boolean) {
    (findCachedView(iv_collect) as ImageView).visibility = if (visible) View.VISIBLE else View.GONE
    findCachedView(bg_collect)!!.visibility = if (visible) View.VISIBLE else View.GONE
  }

  fun setData(poiData: ZaltalinSearchPoiItem?) {
    // A null item returns early and leaves the previous content shown.
    val poiItem = poiData ?: return
    ImageViewKt.loadImage((findCachedView(iv_poi) as ImageView), poiItem.defaultPic, DisplayUtil.dpToPx(context, 2F), 0, 0, 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 508, null)
    (findCachedView(tv_poi_name) as TextView).text = poiItem.poiShowName
    setDesc(poiItem)

    (findCachedView(sv_star) as StarView).run {
      setStarMargin(0)
    }
    // starScore holds tenths, so 45 shows as "4.5". A score of 0 hides the label.
    if (poiItem.starScore == 0){
      (findCachedView(tv_star) as TextView).visibility = View.GONE
    }
    else {
      (findCachedView(tv_star) as TextView).visibility = View.VISIBLE
      (findCachedView(tv_star) as TextView).text = "${poiItem.starScore / 10}.${poiItem.starScore % 10}"
    }

    (findCachedView(sv_star) as StarView).setRating(poiItem.star)
    (findCachedView(tv_review_count) as TextView).text = poiItem.showReviewCount

    // This visibility can be overridden below when a status badge is shown.
    if (poiItem.showAvgPrice.isNullOrEmpty()) {
      (findCachedView(tv_avg_price) as TextView).visibility = View.GONE
    } else {
      (findCachedView(tv_avg_price) as TextView).text = poiItem.showAvgPrice
      (findCachedView(tv_avg_price) as TextView).visibility = View.VISIBLE
    }

    setPromotion(poiItem)

    if (poiItem.moveInfo != null && poiItem.moveInfo.hasMoved) {
      (findCachedView(poi_status_move) as TextView).visibility = View.VISIBLE
    } else {
      (findCachedView(poi_status_move) as TextView).visibility = View.GONE
    }
    if (poiItem.businessStatusInfo != null && poiItem.businessStatusInfo.hasStop) {
      (findCachedView(poi_status_close) as TextView).visibility = View.VISIBLE
    } else {
      (findCachedView(poi_status_close) as TextView).visibility = View.GONE
    }

    // A moved or stopped badge replaces both the promotions and the price. With no badge,
    // promotions show and the price keeps the visibility set above.
    if((findCachedView(poi_status_close) as TextView).visibility == View.GONE && (findCachedView(poi_status_move) as TextView).visibility == View.GONE) {
      (findCachedView(poi_status_layout) as LinearLayout).visibility = View.GONE
      (findCachedView(ll_promotion) as LinearLayout).visibility = View.VISIBLE
    } else {
      (findCachedView(poi_status_layout) as LinearLayout).visibility = View.VISIBLE
      (findCachedView(tv_avg_price) as TextView).visibility = View.GONE
      (findCachedView(ll_promotion) as LinearLayout).visibility = View.GONE
    }

    poiId = poiItem.poiId
    // A locally cached flag wins over the server's hasCollect, so a collect change survives
    // re-binding.
    collected = if(FlagCache.instance.flags[poiItem.poiId] != null) FlagCache.instance.flags[poiItem.poiId]!! else poiItem.hasCollect

    updateCollectIcon()
    // The click listener is replaced on every bind, so it always opens the latest item's poiUrl.
    setOnClickListener {
      ZaltalinRouterKt.openUriString(context, poiItem.poiUrl, -1, -1)
      clickCallback?.invoke()
    }
  }

  /**
   * Shows the filled mark when collected and the outlined mark otherwise.
   */
  private fun updateCollectIcon() {
    if(collected) {
      (findCachedView(iv_collect) as ImageView).setImageResource(R.drawable.poi_mark_red)
    }
    else {
      (findCachedView(iv_collect) as ImageView).setImageResource(R.drawable.poi_mark_border_red)
    }
  }
}
