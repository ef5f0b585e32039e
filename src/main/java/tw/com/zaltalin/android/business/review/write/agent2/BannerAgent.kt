/*
 * Shows one row with a banner line and an optional subtitle. onCreateView inflates the layout and
 * caches the root, banner and subtitle views. bindView reads those fields with bannerModel, so it
 * must run after onCreateView. The agent reports one view type and one row.
 */
package tw.com.zaltalin.android.business.review.write.agent2

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.ZaltalinReviewScoreModule
import tw.com.zaltalin.android.base.BaseShieldAgent
import tw.com.zaltalin.ipeenapp.R

/**
 * Banner Agent
 * The display of the title
 */
class BannerAgent(context: Context) : BaseShieldAgent<ZaltalinReviewScoreModule>(context) {

    private val logTag = "ReviewBannerAgent"
    private var rootView: View? = null
    private var banner: TextView? = null
    private var subTitleLayout: View? = null
    private var bannerModel: BannerModel? = null
    /**
     * Read only for type 6: alert text replaces the banner text only while this is true.
     */
    private var isBannerShown: Boolean = false

    override fun onCreateView(parent: ViewGroup?, viewType: Int): View {
        rootView = LayoutInflater.from(context).inflate(R.layout.ugc_addreview_banner_layout, parent, false)
        banner = rootView?.findViewById(R.id.review_bannerView)
        subTitleLayout = rootView?.findViewById(R.id.review_subTitleLayout)

        return rootView!!
    }

    override fun bindView(view: View?, section: Int, row: Int, parent: ViewGroup?) {
        // A missing view or model makes bindView log and return without changing any visibility,
        // so the row keeps its previous state.
        if (rootView == null) {
            Log.w(logTag,"updateBanner can't find view")
            return
        }
        if (banner == null) {
            Log.w(logTag,"updateBanner can't find view")
            return
        }
        if (subTitleLayout == null) {
            Log.w(logTag,"updateBanner can't find view")
            return
        }

        if (bannerModel == null) {
            Log.w(logTag,"updateBanner can't find model")
            return
        }

        // isEmpty is true only when banner, subtitle and alert text are all null or empty. In that
        // case the whole row is hidden and neither child view is touched.
        if (bannerModel!!.isEmpty()) {
            rootView?.visibility = View.GONE
            return
        }
        rootView?.visibility = View.VISIBLE

        // Type 7 always shows the alert text, even when it is empty. Type 6 shows it only when it
        // is non-empty and isBannerShown is set. Example: type 6 with alertText "x" and
        // isBannerShown false falls through to bannerText.
        if ((!TextUtils.isEmpty(bannerModel!!.alertText) && bannerModel!!.type == 6 && isBannerShown)
                || bannerModel!!.type == 7) {
            banner?.text = bannerModel!!.alertText
            banner?.visibility = View.VISIBLE
            when (bannerModel!!.type) {
                6 -> {

                }
                7 -> {

                }
            }
        } else if (!TextUtils.isEmpty(bannerModel!!.bannerText)) {
            banner?.text = bannerModel!!.bannerText
            banner?.visibility = View.VISIBLE
        } else {
            banner?.visibility = View.GONE
        }

        // The subtitle TextView is looked up inside subTitleLayout on every bind. The layout is
        // hidden when subTitle is null or empty.
        if (!TextUtils.isEmpty(bannerModel!!.subTitle)) {
            val subTitle = subTitleLayout?.findViewById<TextView>(R.id.review_subTitle)
            subTitle?.text = bannerModel!!.subTitle
            subTitleLayout?.visibility = View.VISIBLE
        } else {
            subTitleLayout?.visibility = View.GONE
        }

    }

    override fun getViewTypeCount(position: Int): Int {
        return 1
    }

    override fun getItemViewType(section: Int, row: Int): Int {
        return 0
    }

    override fun getCount(): Int {
        return 1
    }

    /**
     * The setters are private, so code outside this class can only read these fields.
     */
    class BannerModel {
        var bannerText: String? = null
            private set
        var subTitle: String? = null
            private set
        var type: Int = 0
            private set
        var alertText: String? = null
            private set
        fun isEmpty() : Boolean {
            return TextUtils.isEmpty(bannerText) &&
                    TextUtils.isEmpty(subTitle) &&
                    TextUtils.isEmpty(alertText)
        }
    }
}
