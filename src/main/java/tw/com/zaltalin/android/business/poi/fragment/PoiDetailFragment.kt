/*
 * Hosts the place detail screen. It builds a RelativeLayout in code: a RecyclerView fills the
 * space above a bottom container, and a top container sits over the list's upper edge. Agents from
 * PoiAgentConfig fill the list once onActivityCreated sets it as their container, and they place
 * header or footer views through setSectionView. The "poiid" argument is read in onCreate and
 * given to stateHelper. onActivityResult reuses that id to open the review screen with picked
 * photos. onCreateView must have run before setSectionView or getRecyclerView is called, because
 * the views are lateinit.
 */
package tw.com.zaltalin.android.business.poi.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dianping.agentsdk.framework.c_2
import com.dianping.agentsdk.b.b_2
import com.dianping.shield.feature.ExposeScreenLoadedInterface
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.base.BaseFragment
import tw.com.zaltalin.android.business.poi.config.PoiAgentConfig
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt

class PoiDetailFragment : BaseFragment() {

    val positions = HashMap<String, Int>()
    private var poiId = ""
    /**
     * These fixed ids let the RecyclerView's ABOVE rule refer to the bottom container.
     */
    private val recyclerViewId = 1001
    private val bottomLayoutId = 1002
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTopLayout: LinearLayout
    private lateinit var mBottomLayout: LinearLayout

    fun getRecyclerView(): RecyclerView {
        return mRecyclerView
    }

    fun getCellManager2(): b_2 {
        return this.cellManager as b_2
    }

    private fun loadPoiId() {
        // A missing argument becomes the text "null", because toString on a null value returns
        // that.
        poiId = arguments?.get("poiid").toString()
        stateHelper.a("poiid", poiId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return UI {
            relativeLayout {
                isFocusableInTouchMode = true

                mRecyclerView = ankoView({ RecyclerView(it, null) }, 0) {
                    id = recyclerViewId
                }.lparams {
                    addRule(RelativeLayout.ABOVE, bottomLayoutId)
                    width = matchParent
                    height = matchParent
                }

                // Added after the RecyclerView, this container is drawn over the top of the list
                // rather than pushing it down.
                mTopLayout = verticalLayout {
                }.lparams {
                    width = matchParent
                    height = wrapContent
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }

                mBottomLayout = verticalLayout {
                    id = bottomLayoutId
                }.lparams {
                    width = matchParent
                    height = wrapContent
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
            }
        }.view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A data-less result throws at data!!, and an empty or absent photo list does nothing.
        // poiId.toInt() throws NumberFormatException if the id is not numeric.
        if (requestCode == 1024 &&
                resultCode == Activity.RESULT_OK) {
            val photos = data!!.getStringArrayListExtra(ReviewConstants.selectedPhotosKey)
            if (photos != null && photos.size > 0) {
                ZaltalinRouterKt.openReview(context!!, poiId.toInt(), 0L, -1, photos, -1)
            }
        }
    }

    enum class LayoutPosition {
        TOP, BOTTOM
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPoiId()
    }

    /**
     * Puts view into the chosen container or, when view is null, empties and hides it. Views are
     * added without removing earlier ones, so repeated calls stack them.
     */
    fun setSectionView(view: View?, type: LayoutPosition) {
        val layout = if (type == PoiDetailFragment.LayoutPosition.TOP) {
            mTopLayout
        } else {
            mBottomLayout
        }
        if (view != null) {
            // A View can have only one parent, and addView throws IllegalStateException if it
            // already has one.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
            layout.addView(view)
            layout.visibility = View.VISIBLE
        } else {
            layout.removeAllViews()
            layout.visibility = View.GONE
        }
    }

    override fun getAgentConfigs(): ArrayList<c_2> {
        return arrayListOf(PoiAgentConfig())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The call is made only when the host cell manager implements ExposeScreenLoadedInterface.
        if (hostCellManager is ExposeScreenLoadedInterface) {
            (hostCellManager as ExposeScreenLoadedInterface).e()
        }
        // This runs after super.onActivityCreated and needs mRecyclerView, which onCreateView
        // built.
        setAgentContainerView(mRecyclerView)
    }
}
