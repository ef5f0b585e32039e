/*
 * An agent cell that shows the agent's list of ZaltalinIndexOpsUnit as a horizontal strip of
 * tappable images, and only when that list is non-empty. onCreateView inflates the layout and
 * creates the TagsAdapter, and onBindView passes the current data to that adapter, so onCreateView
 * must run before onBindView. Each TagHolder loads a unit's unitPicUrl into its image. A tap opens
 * unitTargetUrl and logs a click. The adapter also registers a per-position action that logs a
 * view event, and both events carry the unit's unitPicInfo as pic_id.
 */
package tw.com.zaltalin.android.business.home.header

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt

import tw.com.zaltalin.android.custom.navigation.ImageViewKt

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zaltalin.android.nethawk.bean.ZaltalinIndexOpsUnit

import tw.com.zaltalin.android.base.BaseShieldAgent
import tw.com.zaltalin.android.custom.poi.RecyclerAdapterWithActions
import tw.com.zaltalin.android.custom.tracking.DisplayUtil
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger
import tw.com.zaltalin.ipeenapp.R

class HomeTagsCell(context: Context) : BaseShieldAgent<List<ZaltalinIndexOpsUnit>>(context) {

    /**
     * Assigned only in onCreateView; reading it in onBindView before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTagsAdapter: TagsAdapter

    override fun onCreateView(parent: ViewGroup?, position: Int): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.home_tags_layout, parent, false)
        view.findViewById<RecyclerView>(R.id.rl_home_tags)!!.run {
            layoutManager = LinearLayoutManager(this@HomeTagsCell.context).apply {
                this.orientation = LinearLayoutManager.HORIZONTAL
            }
            mTagsAdapter = TagsAdapter(this@HomeTagsCell.context)
            adapter = mTagsAdapter
        }
        return view
    }

    override fun onBindView(view: View?, position: Int, index: Int, parent: ViewGroup?) {
        mTagsAdapter.run {
            // getData()!! relies on getItemCount reporting no item when data is null or empty, so there
            // is nothing to bind then.
            setUnits(getData()!!)
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int) = 1

    override fun getSpanSize(position: Int, index: Int) = 0

    /**
     * The cell is one row however many units there are: three units give 1, not 3, and the strip
     * lays out all three through TagsAdapter.
     */
    override fun getItemCount(): Int = if (getData() == null || getData()!!.isEmpty()) 0 else 1

    /**
     * Keeps whatever list setUnits passes in and does not copy it; the count is 0 while units is
     * still null.
     */
    class TagsAdapter(private val context: Context) : RecyclerAdapterWithActions<TagHolder>() {
        var units: List<ZaltalinIndexOpsUnit>? = null
            private set

        override fun getItemCount(): Int = units?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.home_tags_layout_item, parent, false)
            return TagHolder(view)
        }

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            holder.bind(units!![position])
            // The block reads units when it runs, not when the holder is bound, so it sees
            // whatever list setUnits last stored.
            registerAction(position) {
                // A null or empty unitPicInfo becomes "" so the pic_id label is given a non-null
                // string.
                val picId = if (TextUtils.isEmpty(units!![position].unitPicInfo)) {
                    ""
                } else {
                    units!![position].unitPicInfo!!
                }
                StatisticsLogger.newEventBuilder()
                        .setBid("b_no1xgydh")
                        .setCid("homepage_zaltalin")
                        .putLabel("pic_id", picId)
                        .sendModelView()
            }
        }

        fun setUnits(list: List<ZaltalinIndexOpsUnit>) {
            units = list
        }
    }


    class TagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so rebinding a recycled holder does not search the view tree
         * again.
         */
        private val tagImage: ImageView = itemView.findViewById<ImageView>(R.id.iv_home_tags_item)!!

        fun bind(opsUnit: ZaltalinIndexOpsUnit) {
            ImageViewKt.loadImage(tagImage, opsUnit.unitPicUrl, DisplayUtil.dpToPx(itemView.context, 4f), 0, 0, 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 508, null)
            // The listener is replaced on every bind, so a recycled holder opens the target of the
            // unit it was last bound to.
            tagImage.setOnClickListener {
                ZaltalinRouterKt.openUriString(itemView.context, opsUnit.unitTargetUrl, -1, -1)
                val picId = if (TextUtils.isEmpty(opsUnit.unitPicInfo)) "" else opsUnit.unitPicInfo!!
                // The same tap goes to two logging calls that share the bid, the cid and the
                // pic_id rule used for the view event.
                StatisticsLogger.updateTag2("homepage_zaltalin", mapOf("module" to "index_RB",
                        "bid" to "b_vhdn9dgo",
                        "pic_id" to picId))
                StatisticsLogger.newEventBuilder()
                        .setBid("b_vhdn9dgo")
                        .setCid("homepage_zaltalin")
                        .putLabel("pic_id", picId)
                        .sendClick()
            }
        }

    }

}
