/*
 * Shows one point of interest as a rounded card inside the map fragment's shared list view.
 * onCreate builds a one-row adapter first, then listens on the whiteboard. When the bottom state
 * becomes "STATE_SINGLE", the list view is switched to that adapter with a transparent background.
 * Each item on "WB_POI_SINGLE" is stored in mData and triggers a rebind. Binding fills the card's
 * PoiItemView from mData and, once the view is laid out, passes its height plus 40dp to the
 * whiteboard under "WB_SINGLE_HEIGHT".
 */
package tw.com.zaltalin.android.business.list.agent

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dianping.agentsdk.framework.l
import com.dianping.agentsdk.framework.q
import com.dianping.agentsdk.framework.r
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.business.home.widget.PoiItemView
import tw.com.zaltalin.android.business.list.config.ListBaseAgent
import tw.com.zaltalin.android.custom.adapter.EmptyAdapter
import tw.com.zaltalin.android.custom.loading.EmptyViewHolder
import tw.com.zaltalin.android.custom.poi.PoiCollectBinder
import tw.com.zaltalin.ipeenapp.R

class ListPoiSingleAgent(fragment: Fragment, config: l, arg: q<*>) : ListBaseAgent(fragment, config, arg) {

    /**
     * Section cell handed back to the agent framework, while the visible card is shown through
     * mContainer's adapter instead.
     */
    private var mViewCell = EmptyAdapter(context)
    /**
     * The map fragment's list view; this agent replaces its adapter and background rather than
     * owning a view of its own.
     */
    private val mContainer = mMapFragment.getListView()
    /**
     * Set only by the WB_POI_SINGLE handler and read on every bind of the single row.
     */
    private lateinit var mData: ZaltalinSearchPoiItem
    private lateinit var mSingleAdapter: RecyclerView.Adapter<EmptyViewHolder>

    override fun getSectionCellInterface(): r {
        return mViewCell
    }

    private fun initAdapter() {
        // Built on PoiCollectBinder, whose own bind logic runs before the PoiItemView is filled
        // below.
        mSingleAdapter = object : PoiCollectBinder<EmptyViewHolder>() {
            // Always exactly one row: the single place held in mData.
            override fun getItemCount(): Int {
                return 1
            }

            override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                (holder.itemView as CardView).apply {
                    (getChildAt(0) as LinearLayout).apply {
                        (getChildAt(1) as PoiItemView).apply {
                            // Negative padding of -8dp on the sides, -5dp on top and 0 at the
                            // bottom lets the item content extend past its normal bounds toward
                            // the card edges.
                            setPadding(this@ListPoiSingleAgent.context.dip(-8), this@ListPoiSingleAgent.context.dip(-5), this@ListPoiSingleAgent.context.dip(-8), 0)
                            setData(mData)
                            // Publish the laid-out height of the item plus extra space
                            post { whiteBoard.a("WB_SINGLE_HEIGHT", this.height + this@ListPoiSingleAgent.context.dip(40)) }
                        }
                    }
                }
            }

            // Builds the tree that onBindViewHolder walks by index: a CardView holding a vertical
            // LinearLayout, whose child 0 is a small bar and child 1 is the PoiItemView.
            // Reordering or inserting children breaks the casts made at bind time.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
                return CardView(context).apply {
                    radius = this@ListPoiSingleAgent.context.dip(10).toFloat()
                    cardElevation = this@ListPoiSingleAgent.context.dip(10).toFloat()
                    // Margins of 16dp on the left, right and bottom, with no top margin, inset the
                    // card within the list.
                    val mlp = LinearLayout.LayoutParams(matchParent, wrapContent)
                    mlp.rightMargin = this@ListPoiSingleAgent.context.dip(16)
                    mlp.leftMargin = this@ListPoiSingleAgent.context.dip(16)
                    mlp.bottomMargin = this@ListPoiSingleAgent.context.dip(16)
                    layoutParams = mlp
                    addView(LinearLayout(this@ListPoiSingleAgent.context).apply {
                        setGravity(Gravity.CENTER_HORIZONTAL)
                        orientation = LinearLayout.VERTICAL
                        layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)

                        addView(View(this@ListPoiSingleAgent.context).apply {
                            background = GradientDrawable().apply {
                                cornerRadius = this@ListPoiSingleAgent.context.dip(2).toFloat()
                                setColor(ContextCompat.getColor(this@ListPoiSingleAgent.context,
                                        R.color.gray_4a))
                            }

                            // A rounded bar 40dp by 4dp, placed 8dp below the card's top edge and
                            // drawn at 22% opacity.
                            layoutParams = LinearLayout.LayoutParams(this@ListPoiSingleAgent.context.dip(40),
                                    this@ListPoiSingleAgent.context.dip(4)).apply { topMargin = this@ListPoiSingleAgent.context.dip(8) }
                            alpha = 0.22f
                        })
                        addView(PoiItemView(this@ListPoiSingleAgent.context))
                    })
                }.run { EmptyViewHolder(this) }
            }
        }

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Both handlers below use mSingleAdapter, and a value the whiteboard already holds reaches
        // them while they subscribe, so it is assigned first.
        initAdapter()
        // Only "STATE_SINGLE" is handled, so any other state value leaves the list view untouched
        // here.
        addSubscription(whiteBoard.getObservable<String>("WB_MAP_BOTTOM_STATE").subscribe(object : BaseSubscriber<String>() {
            override fun onNext(t: String) {
                when (t) {
                    "STATE_SINGLE" -> {
                        mContainer.backgroundColor = Color.TRANSPARENT
                        mContainer.adapter = mSingleAdapter
                        mSingleAdapter.notifyDataSetChanged()
                    }
                }
            }
        }))
        // Each new item replaces mData and rebinds the one row, which also sends the measured
        // height again.
        addSubscription(whiteBoard.getObservable<ZaltalinSearchPoiItem>("WB_POI_SINGLE").subscribe(
                object : BaseSubscriber<ZaltalinSearchPoiItem>() {
                    override fun onNext(t: ZaltalinSearchPoiItem) {
                        mData = t
                        mSingleAdapter.notifyDataSetChanged()
                    }
                }
        ))
    }

}
