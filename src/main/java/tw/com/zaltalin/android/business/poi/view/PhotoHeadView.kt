/*
 * A swipeable photo header for a place's detail page: a horizontal RecyclerView with page snapping
 * shows one photo per page, with a "page / total" text badge and a dot indicator that a scroll
 * listener keeps in step. The adapter, the stretch listener and the scroll listener all read the
 * lateinit mData, so bind must run before the list is laid out or scrolled. Pulling past the last
 * photo slides in a "more photos" label, and releasing far enough opens the album. Each position
 * logs one exposure event, and tapping a photo opens the gallery at that photo.
 */
package tw.com.zaltalin.android.business.poi.view

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt

import tw.com.zaltalin.android.custom.navigation.ImageViewKt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.PagerSnapHelper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.POIHeadPhotoData
import com.meituan.android.common.statistics.entity.EventName
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.custom.loading.EmptyViewHolder
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger
import tw.com.zaltalin.android.custom.widget.DotIndicator
import tw.com.zaltalin.android.custom.widget.StretchRecyclerView
import tw.com.zaltalin.ipeenapp.R

class PhotoHeadView(context: Context) : FrameLayout(context){

    /**
     * Set only by bind; any read before that throws, since the property is lateinit.
     */
    private lateinit var mData:POIHeadPhotoData
    private val snapHelper = PagerSnapHelper()
    private val layoutManager = LinearLayoutManager(context)
    private val indicatorBackground = GradientDrawable()
    private var poiId=""

    /**
     * Positions that already sent an exposure event; only true is ever stored, and bind does not
     * clear the map, so a position logs once for the life of this view.
     */
    private val shownPositions = HashMap<Int,Boolean>()
    private val scrollListener=PhotoScrollListener()

    private lateinit var mStretchView:TextView
    private lateinit var mRecyclerView:StretchRecyclerView
    private lateinit var mTvIndicator:TextView
    private lateinit var mIndicator:DotIndicator
    private val root:RelativeLayout

    init {
        // The root has a fixed 280dp height; the list, badge and dots are all stacked inside it.
        root = context!!.relativeLayout {
            backgroundColor = ContextCompat.getColor(context, R.color.black_3f)
            layoutParams = RelativeLayout.LayoutParams(wrapContent, dip(280))

            // The label is 64dp wide and pinned to the right edge under the list; it stays
            // invisible until the first foot stretch.
            mStretchView = textView("查看更多照片"){
                textSize = 20f
                textColor = Color.WHITE
                gravity = Gravity.CENTER
                visibility = View.INVISIBLE
                setPadding(dip(24), 0, dip(20), 0)
            }.lparams(dip(64),matchParent){
                alignParentRight()
            }

            mRecyclerView = ankoView({ StretchRecyclerView(it, null) }, theme = 0) {
                setHeadStretchable(false)
                // The foot pull is capped at 64dp, the same as the label width, so a full pull
                // uncovers the whole label.
                setFootMaxLength(dip(64))
            }.lparams(matchParent,matchParent)

            indicatorBackground.setColor(Color.WHITE)
            indicatorBackground.cornerRadius = dip(2).toFloat()
            // The 24dp empty view after the badge keeps it 24dp from the right edge.
            linearLayout {
                mTvIndicator = textView {
                    textColor = Color.BLACK
                    textSize = 12f
                    setPadding(dip(4), dip(2), dip(4), dip(2))
                    background = indicatorBackground
                    alpha = 0.75f
                }
                view{}.lparams(dip(24),dip(1))
            }.lparams(wrapContent,wrapContent){
                alignParentRight()
                alignParentBottom()
                verticalMargin = dip(24)
            }

            mIndicator = ankoView({ DotIndicator(it) }, theme = 0) {}.lparams(wrapContent,wrapContent){
                alignParentBottom()
                centerHorizontally()
                bottomMargin = dip(32)
            }
        }

        // The snap helper makes each fling settle on exactly one photo page.
        snapHelper.attachToRecyclerView(mRecyclerView)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setStretchListener(object : StretchRecyclerView.StretchListener {
            override fun onHeadStretch(distance: Int, maxDistance: Int) {
            }

            // Opening needs at least three quarters of the max pull: with maxDistance 256 px the
            // threshold is 192.0, so a release at 191 does nothing and one at 192 opens the album.
            override fun onFootReleased(distance: Int, maxDistance: Int) {
                // 拉伸不足 3/4 时不打开相册
                if (distance<maxDistance.toFloat()/4f*3f){
                    //未达到展开条件
                }
                else{
                    // The album URL comes from the bound data, and the click is logged with the
                    // current poiId.
                    context?.let { ZaltalinRouterKt.openUriString(it, mData.albumUrl, -1, -1) }
                    StatisticsLogger.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_zxrjvyct")
                            .putLabel("poi_id", poiId).sendClick()
                }
            }

            override fun onHeadReleased(distance: Int, maxDistance: Int) {
            }

            override fun onFootStretch(distance: Int, maxDistance: Int) {
                // The label moves left as the pull grows: with max 256 and distance 64 it sits 192
                // px right, and at full pull its offset is 0.
                mStretchView.translationX=(maxDistance-distance).toFloat()
                mStretchView.visibility = View.VISIBLE
            }

        })
        mRecyclerView.adapter = object : RecyclerView.Adapter<EmptyViewHolder>(){

            override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
                // The cast holds because onCreateViewHolder always wraps a plain ImageView.
                val holderData = holder.itemView as ImageView
                ImageViewKt.loadImage(holderData, mData.photoRecords[position].photoUrl, 0, 0, 0, 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 510, null)
                // 避开View的 Recycle特性
                if(shownPositions[position]==null) {
                    StatisticsLogger.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_j448kozz")
                            .putLabel("pic_id", mData.photoRecords[position].photoId)
                            .putLabel("poi_id", poiId)
                            .putLabel("position_id", position).sendModelView()
                    shownPositions[position] = true
                }
                // The listener is set again on every bind, so it captures the position the
                // recycled view now shows.
                holderData.setOnClickListener {
                    ZaltalinRouterKt.openGallery(this@PhotoHeadView.context, mData, position)
                    StatisticsLogger.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_amzch7q5")
                            .putLabel("pic_id", mData.photoRecords[position].photoId)
                            .putLabel("poi_id", poiId)
                            .putLabel("position_id", position).sendClick()
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
                return EmptyViewHolder(ImageView(this@PhotoHeadView.context).apply {
                    layoutParams = ViewGroup.LayoutParams(matchParent,matchParent)
                })
            }

            override fun getItemCount(): Int {
                // Both branches give the number of photo records, so the page count is always
                // photoRecords.size.
                return if(mData.photoRecords.isEmpty()) 0 else mData.photoRecords.size
            }
        }
        mRecyclerView.addOnScrollListener(scrollListener)
        // The root layout is the only child of this FrameLayout.
        addView(root)
    }

    fun bind(data:POIHeadPhotoData,poiId:String){
        this.mData=data
        this.poiId=poiId
        refresh()
    }

    fun refresh(){
        // The badge uses totalCount, which can differ from the number of loaded records.
        mTvIndicator.text="1 / ${mData.totalCount}"
        mRecyclerView.adapter!!.notifyDataSetChanged()
        // There is one dot per loaded record, but dots are shown only when totalCount is above 1.
        if(mData.totalCount>1) {
            mIndicator.setSize(mData.photoRecords.size)
            mIndicator.setCurPos(0)
            mIndicator.visibility=View.VISIBLE
        }
        else mIndicator.visibility=View.GONE
    }

    inner class PhotoScrollListener : RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Uses the last item that is even partly visible, so the count changes as soon as the
            // next photo enters from the right.
            var position = layoutManager.findLastVisibleItemPosition()
            // With 5 records, a last visible index of 3 shows "3 / total" and selects dot 2; the
            // clamp keeps the number from going past 5.
            if(position>mData.photoRecords.size) position=mData.photoRecords.size
            mTvIndicator.text = "$position / ${mData.totalCount}"
            mIndicator.setCurPos(position-1)
        }
    }

}
