/*
 * Builds a header row in code using Anko factories. It holds a close icon on the left, then an
 * avatar and a two-line name column, and at the right edge either a follow label or a more button,
 * which sit in the same spot. setData fills the views from a review-detail module and uses its
 * friendShip code to pick the right-side control. Follow taps and action-dialog choices go to a
 * ReviewFollowListener registered with setOnFollowClickListener. The fields followed, userId and
 * detailModule carry state from setData and later state changes to those clicks.
 */
package tw.com.zaltalin.android.business.review.detail

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule


import tw.com.zaltalin.android.custom.navigation.ImageViewKt
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory

import tw.com.zaltalin.ipeenapp.R
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.dip
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.margin
import org.jetbrains.anko.textColor
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.gravity
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.`C$$Anko$Factories$Sdk25View`
import org.jetbrains.anko.`C$$Anko$Factories$CustomViews`
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko._RelativeLayout

class ReviewFollowHeader(context: Context) : _RelativeLayout(context) {
    private lateinit var mIvAvatar: ImageView
    private lateinit var mTvUsername: TextView
    private lateinit var mTvReviewLink: TextView
    private lateinit var mTvFollow: TextView
    /**
     * Set only by showFollowedState and showUnfollowedState, and passed to onFollowClick as the
     * state at the moment of the tap.
     */
    private var followed: Boolean = false
    private var followListener: ReviewFollowListener? = null
    /**
     * Stays null until setData runs, and both dialog callbacks return early while it is null.
     */
    private var detailModule: ZaltalinReviewDetailModule? = null
    /**
     * Stays -1 until setData runs, so a follow tap before then reports -1.
     */
    private var userId: Int = -1
    private lateinit var mMoreButton: ImageView
    /**
     * Both callbacks need setData to have run with non-null reviewInfo, and onEdit also needs
     * non-null poiInfo; otherwise the !! calls throw.
     */
    private val dialogListener = object : ReviewActionDialog.ActionListener {
        override fun onEdit() {
            if (detailModule == null) return

            // Opens the review through the router with the poi and review ids, then passes the
            // review id to onUnfollow; with no listener set, only the navigation happens.
            ZaltalinRouterKt.openReview(context, detailModule!!.poiInfo!!.poiId, detailModule!!.reviewInfo!!.reviewId, -1, null, -1)
            followListener?.onUnfollow(detailModule!!.reviewInfo!!.reviewId)
        }

        override fun onDelete() {
            if (detailModule == null) return
            // Passes the review id to the listener's onFollow, and does nothing if no listener was
            // registered.
            followListener?.onFollow(detailModule!!.reviewInfo!!.reviewId)
        }
    }

    /**
     * Each child is created, added through this layout as a ViewManager, and then given
     * RelativeLayout params. RIGHT_OF rules chain close, avatar and name column by the fixed ids
     * in the companion.
     */
    init {
        gravity = RelativeLayout.CENTER_VERTICAL
        val manager: ViewManager = this

        val closeView = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)) as ImageView
        closeView.id = CLOSE_ID
        closeView.imageResource = R.drawable.close_black
        closeView.scaleType = ImageView.ScaleType.FIT_CENTER
        // dip converts density-independent pixels for this context, so 8dp of padding on each side
        // of the 40dp box leaves 24dp for the icon.
        val closePadding = closeView.context.dip(8)
        closeView.setPadding(closePadding, closePadding, closePadding, closePadding)
        closeView.setOnClickListener(CloseClickListener(closeView))
        AnkoInternals.addView(manager, closeView)
        val closeParams = RelativeLayout.LayoutParams(context.dip(40), context.dip(40))
        closeParams.margin = context.dip(8)
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL)
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        closeView.layoutParams = closeParams

        val avatarView = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)) as ImageView
        avatarView.id = AVATAR_ID
        AnkoInternals.addView(manager, avatarView)
        val avatarParams = RelativeLayout.LayoutParams(context.dip(32), context.dip(32))
        avatarParams.addRule(RelativeLayout.RIGHT_OF, CLOSE_ID)
        avatarParams.addRule(RelativeLayout.CENTER_VERTICAL)
        avatarView.layoutParams = avatarParams
        mIvAvatar = avatarView

        // Stacks the 20dp name line over the 17dp review-count line, and adds them through the
        // column's own ViewManager.
        val nameLayout = `C$$Anko$Factories$CustomViews`.VERTICAL_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)) as _LinearLayout
        val nameManager: ViewManager = nameLayout

        val usernameView = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(nameManager), 0)) as TextView
        usernameView.textSize = 14f
        usernameView.textColorResource = R.color.black
        AnkoInternals.addView(nameManager, usernameView)
        usernameView.layoutParams = LinearLayout.LayoutParams(wrapContent, nameLayout.context.dip(20))
        mTvUsername = usernameView

        val reviewLinkView = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(nameManager), 0)) as TextView
        reviewLinkView.textSize = 12f
        reviewLinkView.textColorResource = R.color.black_7f
        AnkoInternals.addView(nameManager, reviewLinkView)
        reviewLinkView.layoutParams = LinearLayout.LayoutParams(wrapContent, nameLayout.context.dip(17))
        mTvReviewLink = reviewLinkView

        AnkoInternals.addView(manager, nameLayout)
        val nameParams = RelativeLayout.LayoutParams(wrapContent, wrapContent)
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL)
        nameParams.leftMargin = context.dip(8)
        nameParams.addRule(RelativeLayout.RIGHT_OF, AVATAR_ID)
        nameLayout.layoutParams = nameParams

        val followView = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)) as TextView
        followView.textSize = 16f
        followView.textColor = android.support.v4.content.ContextCompat.getColor(context, R.color.white)
        followView.gravity = Gravity.CENTER
        followView.verticalPadding = followView.context.dip(2)
        followView.horizontalPadding = followView.context.dip(14)
        // Starts hidden, so until a state method runs the right side shows only the more button.
        ViewExtensionsKt.hide(followView)
        AnkoInternals.addView(manager, followView)
        // The follow label and the more button are both pinned to the right edge, with 16dp and
        // 8dp margins, and the state methods keep only one of them visible.
        val followParams = RelativeLayout.LayoutParams(wrapContent, context.dip(30))
        followParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        followParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        followParams.rightMargin = context.dip(16)
        followView.layoutParams = followParams
        mTvFollow = followView

        // Starts visible with no click handler; only friendShip 1 in setData attaches one.
        val moreView = `C$$Anko$Factories$Sdk25View`.IMAGE_BUTTON(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)) as ImageButton
        moreView.background = null
        moreView.imageResource = R.drawable.icon_more
        moreView.scaleType = ImageView.ScaleType.FIT_CENTER
        AnkoInternals.addView(manager, moreView)
        val moreParams = RelativeLayout.LayoutParams(context.dip(40), context.dip(40))
        moreParams.addRule(RelativeLayout.CENTER_VERTICAL)
        moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        moreParams.rightMargin = context.dip(8)
        moreView.layoutParams = moreParams
        mMoreButton = moreView
    }

    /**
     * The dialog is shown first and then handed dialogListener, so its edit and delete actions
     * reach the callbacks above.
     */
    private fun showAttentionDialog() {
        ReviewActionDialog(context)
                .apply {
                    show()
                    setListener(dialogListener)
                }
    }

    /**
     * Switches the follow label's look and also updates followed, so the next tap reports the new
     * state.
     */
    fun setAttentionResult(attention: Boolean) {
        if (attention) showFollowedState() else showUnfollowedState()
    }

    /**
     * data.userInfo must be non-null, because every !! on it throws otherwise.
     */
    fun setData(data: ZaltalinReviewDetailModule) {
        detailModule = data
        userId = data.userInfo!!.userId.toInt()
        ImageViewKt.loadAvatar(mIvAvatar, data.userInfo!!.avatar, context.dip(22))
        mTvUsername.text = data.userInfo!!.userName
        mTvReviewLink.text = context.getString(R.string.review_total_count_desc, data.totalReviewCountDesc)

        // Codes 0 and 3 show the follow style and 2 shows the followed style. Any other code
        // changes nothing, so a first call with 5 leaves the label hidden and the more button
        // visible with no handler.
        when (data.friendShip) {
            0, 3 -> showUnfollowedState()

            // No follow button here; the more button opens the action dialog instead
            1 -> {
                ViewExtensionsKt.hide(mTvFollow)
                ViewExtensionsKt.show(mMoreButton)
                // A later setData with another code hides this button but keeps this handler.
                mMoreButton.setOnClickListener {
                    showAttentionDialog()
                }
            }

            2 -> showFollowedState()
        }


        // The avatar, the name and the review-count line all open the same profile URL, read from
        // this data when clicked.
        mIvAvatar.setOnClickListener {
            ZaltalinRouterKt.openUriString(context, data.userInfo!!.profileUrl, -1, -1)
        }

        mTvUsername.setOnClickListener {
            ZaltalinRouterKt.openUriString(context, data.userInfo!!.profileUrl, -1, -1)
        }

        mTvReviewLink.setOnClickListener {
            ZaltalinRouterKt.openUriString(context, data.userInfo!!.profileUrl, -1, -1)
        }
    }

    /**
     * Red outlined style with the followed text, and the more button is hidden.
     */
    private fun showFollowedState() {
        followed = true
        mTvFollow.backgroundResource = R.drawable.bg_radius_8_stroke_red54
        mTvFollow.textColorResource = R.color.red_54
        mTvFollow.textResource = R.string.review_followed
        ViewExtensionsKt.show(mTvFollow)

        ViewExtensionsKt.hide(mMoreButton)
    }

    /**
     * Blue selector background with white follow text, and the more button is hidden.
     */
    private fun showUnfollowedState() {
        followed = false
        mTvFollow.backgroundDrawable = SelectorDrawableFactory.INSTANCE.createBlueSelector(context)
        mTvFollow.textColorResource = R.color.white
        mTvFollow.textResource = R.string.review_follow
        ViewExtensionsKt.show(mTvFollow)

        ViewExtensionsKt.hide(mMoreButton)
    }

    /**
     * Keeps the listener for the dialog callbacks as well. The tap lambda reads userId and
     * followed when tapped, so it reports the latest setData and state change rather than the
     * values at registration.
     */
    fun setOnFollowClickListener(onHeaderClickListener: ReviewFollowListener) {
        this.followListener = onHeaderClickListener
        mTvFollow.setOnClickListener {
            onHeaderClickListener.onFollowClick(mTvFollow, userId, followed)
        }
    }

    /**
     * onFollowClick receives follow-label taps. onFollow comes from the dialog's delete action and
     * onUnfollow from its edit action, each with the review id.
     */
    interface ReviewFollowListener {
        fun onFollowClick(view: View, userId: Int, followed: Boolean)
        fun onFollow(reviewId: Long)
        fun onUnfollow(reviewId: Long)
    }

    companion object {
        // View ids used for relative positioning of the children
        private const val CLOSE_ID = 10001
        private const val AVATAR_ID = 10002
    }
}
