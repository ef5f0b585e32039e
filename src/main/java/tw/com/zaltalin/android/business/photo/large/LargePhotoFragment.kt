/*
 * Shows a full-screen, sideways-paged viewer for the photo URLs in the host activity's intent,
 * opened at a chosen page. onCreate reads the "data" list and "index" from the intent and closes
 * the activity if the list is empty. onCreateView builds a dark layout with a horizontal
 * RecyclerView of zoomable pages and a close button. onViewCreated then refreshes the adapter,
 * snaps pages and jumps to the chosen index.
 */
package tw.com.zaltalin.android.business.photo.large

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.PagerSnapHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dianping.agentsdk.framework.c_2
import com.github.chrisbanes.photoview.PhotoView
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.base.BaseFragment
import tw.com.zaltalin.android.custom.loading.EmptyViewHolder
import tw.com.zaltalin.android.custom.navigation.ImageViewKt
import tw.com.zaltalin.ipeenapp.R

/**
 * 放大圖
 */
class LargePhotoFragment : BaseFragment() {

    /**
     * Returns a new empty list, so this screen supplies no agent configurations.
     */
    override fun getAgentConfigs(): ArrayList<c_2> {
        return ArrayList()
    }

    // 照片
    private var photoUrls: ArrayList<String> = ArrayList()
    /**
     * First page to show, read from the intent's "index" extra with 0 as default.
     */
    private var currentIndex: Int = 0
    /**
     * Assigned inside onCreateView, so reading these before the view exists throws.
     */
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mAdapter: RecyclerView.Adapter<EmptyViewHolder>
    // 滑到中心
    private val snapHelper = PagerSnapHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return UI {
            relativeLayout {
                backgroundColor = ContextCompat.getColor(context, R.color.black_3f)


                mRecyclerView = ankoView({ RecyclerView(it, null) }, theme = 0) {
                    mLayoutManager = LinearLayoutManager(context)
                    // Horizontal orientation plus the snap helper make the list page sideways like
                    // a pager.
                    mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    layoutManager = mLayoutManager
                    mAdapter = object : RecyclerView.Adapter<EmptyViewHolder>() {
                        override fun getItemCount(): Int {
                            // Both branches give the list size: three URLs give three pages, an
                            // empty list gives none.
                            return if (photoUrls.isEmpty()) {
                                0
                            } else {
                                photoUrls.size
                            }
                        }

                        override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
                            // The cast holds because onCreateViewHolder wraps every page in a
                            // PhotoView.
                            val imageView = holder.itemView as PhotoView
                            ImageViewKt.loadImage(imageView, photoUrls[position], 0, 0, 0, 0, 0, ImageView.ScaleType.CENTER_INSIDE, 0, 0, 446, null)
                        }

                        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
                            // Each page is a PhotoView that fills the parent, so one photo covers
                            // the screen.
                            val photo = PhotoView(context)
                            photo.scaleType = ImageView.ScaleType.FIT_CENTER
                            photo.layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
                            return EmptyViewHolder(photo)
                        }
                    }
                    adapter = mAdapter
                }.lparams(width = matchParent, height = matchParent)

                // Added after the list, so the close button draws on top of it in the top-left
                // corner.
                imageView {
                    imageResource = R.drawable.poi_close
                    onClick {
                        activity?.finish()
                    }
                }.lparams(width = wrapContent, height = wrapContent) {
                    topMargin = dip(18)
                    leftMargin = dip(18)
                }

            }

        }.view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "data" extra must hold the URL list; if it is missing, this throws.
        photoUrls = activity?.intent?.getStringArrayListExtra("data") ?: throw TypeCastException("null cannot be cast to non-null type kotlin.collections.ArrayList<kotlin.String> /* = java.util.ArrayList<kotlin.String> */")
        // The !! throws if the fragment has no activity at this point.
        currentIndex = activity?.intent?.getIntExtra("index", 0)!!

        // With no photos there is nothing to show, so the activity closes at once.
        if (photoUrls.isEmpty()) {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refreshes the adapter so it sees the photoUrls loaded in onCreate.
        mAdapter.notifyDataSetChanged()
        snapHelper.attachToRecyclerView(mRecyclerView)
        // Jumps with no animation: with currentIndex 2 the viewer opens on the third photo.
        mRecyclerView.layoutManager!!.scrollToPosition(currentIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
