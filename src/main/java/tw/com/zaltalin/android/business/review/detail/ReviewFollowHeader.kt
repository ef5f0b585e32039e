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

import org.a.a.h
import org.a.a.j
import org.a.a.l
import org.a.a.w
import org.a.a.y

import tw.com.zaltalin.android.custom.navigation.hide
import tw.com.zaltalin.android.custom.navigation.loadAvatar
import tw.com.zaltalin.android.custom.navigation.openReview
import tw.com.zaltalin.android.custom.navigation.openUriString
import tw.com.zaltalin.android.custom.navigation.show
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory

import tw.com.zaltalin.ipeenapp.R

/**
 * Header row with close, avatar, name and review count, and on the right either the follow button
 * or the more button. setData picks which one shows.
 */
class ReviewFollowHeader(context: Context) : y(context) {
    private lateinit var mIvAvatar: ImageView
    private lateinit var mTvUsername: TextView
    private lateinit var mTvReviewLink: TextView
    private lateinit var mTvFollow: TextView
    /**
     * Tracks the state last shown so a click reports whether it means follow or unfollow.
     */
    private var followed: Boolean = false
    private var followListener: ReviewFollowListener? = null
    private var detailModule: ZaltalinReviewDetailModule? = null
    /**
     * Stays -1 until setData runs, so a follow click before then reports -1.
     */
    private var userId: Int = -1
    private lateinit var mMoreButton: ImageView
    /**
     * Actions are ignored until setData has stored a module.
     */
    private val dialogListener = object : ReviewActionDialog.ActionListener {
        override fun onEdit() {
            if (detailModule == null) return

            context.openReview(detailModule!!.poiInfo!!.poiId, detailModule!!.reviewInfo!!.reviewId)
            followListener?.onUnfollow(detailModule!!.reviewInfo!!.reviewId)
        }

        override fun onDelete() {
            if (detailModule == null) return
            followListener?.onFollow(detailModule!!.reviewInfo!!.reviewId)
        }
    }

    init {
        gravity = RelativeLayout.CENTER_VERTICAL
        val manager: ViewManager = this

        val closeView = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0)) as ImageView
        // Referenced by the avatar's RIGHT_OF rule, so this id must stay unique among the
        // siblings.
        closeView.id = CLOSE_ID
        l.a(closeView, R.drawable.close_black)
        closeView.scaleType = ImageView.ScaleType.FIT_CENTER
        val closePadding = j.a(closeView.context, 8)
        closeView.setPadding(closePadding, closePadding, closePadding, closePadding)
        closeView.setOnClickListener(CloseClickListener(closeView))
        org.a.a.c.a_2.a.a(manager, closeView)
        val closeParams = RelativeLayout.LayoutParams(j.a(context, 40), j.a(context, 40))
        org.a.a.g_2.c(closeParams, j.a(context, 8))
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL)
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        closeView.layoutParams = closeParams

        val avatarView = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0)) as ImageView
        avatarView.id = AVATAR_ID
        org.a.a.c.a_2.a.a(manager, avatarView)
        val avatarParams = RelativeLayout.LayoutParams(j.a(context, 32), j.a(context, 32))
        avatarParams.addRule(RelativeLayout.RIGHT_OF, CLOSE_ID)
        avatarParams.addRule(RelativeLayout.CENTER_VERTICAL)
        avatarView.layoutParams = avatarParams
        mIvAvatar = avatarView

        val nameLayout = org.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0)) as w
        val nameManager: ViewManager = nameLayout

        val usernameView = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(nameManager), 0)) as TextView
        usernameView.textSize = 14f
        h.a(usernameView, R.color.black)
        org.a.a.c.a_2.a.a(nameManager, usernameView)
        usernameView.layoutParams = LinearLayout.LayoutParams(org.a.a.g_2.b(), j.a(nameLayout.context, 20))
        mTvUsername = usernameView

        val reviewLinkView = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(nameManager), 0)) as TextView
        reviewLinkView.textSize = 12f
        h.a(reviewLinkView, R.color.black_7f)
        org.a.a.c.a_2.a.a(nameManager, reviewLinkView)
        reviewLinkView.layoutParams = LinearLayout.LayoutParams(org.a.a.g_2.b(), j.a(nameLayout.context, 17))
        mTvReviewLink = reviewLinkView

        org.a.a.c.a_2.a.a(manager, nameLayout)
        val nameParams = RelativeLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL)
        nameParams.leftMargin = j.a(context, 8)
        nameParams.addRule(RelativeLayout.RIGHT_OF, AVATAR_ID)
        nameLayout.layoutParams = nameParams

        val followView = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0)) as TextView
        followView.textSize = 16f
        l.a(followView, android.support.v4.content.ContextCompat.getColor(context, R.color.white))
        followView.gravity = Gravity.CENTER
        h.g(followView, j.a(followView.context, 2))
        h.f(followView, j.a(followView.context, 14))
        // Stays hidden until setData or setAttentionResult picks a state.
        followView.hide()
        org.a.a.c.a_2.a.a(manager, followView)
        val followParams = RelativeLayout.LayoutParams(org.a.a.g_2.b(), j.a(context, 30))
        followParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // Shares the right edge with the more button. Every state shows at most one of the two, so
        // they never overlap.
        followParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        followParams.rightMargin = j.a(context, 16)
        followView.layoutParams = followParams
        mTvFollow = followView

        val moreView = org.a.a.b_2.a_5.d().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0)) as ImageButton
        moreView.background = null
        l.a(moreView, R.drawable.icon_more)
        moreView.scaleType = ImageView.ScaleType.FIT_CENTER
        org.a.a.c.a_2.a.a(manager, moreView)
        val moreParams = RelativeLayout.LayoutParams(j.a(context, 40), j.a(context, 40))
        moreParams.addRule(RelativeLayout.CENTER_VERTICAL)
        moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        moreParams.rightMargin = j.a(context, 8)
        moreView.layoutParams = moreParams
        mMoreButton = moreView
    }

    private fun showAttentionDialog() {
        ReviewActionDialog(context)
                .apply {
                    show()
                    setListener(dialogListener)
                }
    }

    /**
     * Also hides the more button, so a result here replaces the friendShip 1 layout.
     */
    fun setAttentionResult(attention: Boolean) {
        if (attention) showFollowedState() else showUnfollowedState()
    }

    fun setData(data: ZaltalinReviewDetailModule) {
        detailModule = data
        // Throws if userInfo is null. The module is stored before this, so dialog actions still
        // see it.
        userId = data.userInfo!!.userId.toInt()
        mIvAvatar.loadAvatar(data.userInfo!!.avatar, j.a(context, 22))
        mTvUsername.text = data.userInfo!!.userName
        mTvReviewLink.text = context.getString(R.string.review_total_count_desc, data.totalReviewCountDesc)

        // Any other value leaves the previous state. On a first call the follow button stays
        // hidden.
        when (data.friendShip) {
            0, 3 -> showUnfollowedState()

            // No follow button here; the more button opens the action dialog instead
            1 -> {
                mTvFollow.hide()
                mMoreButton.show()
                mMoreButton.setOnClickListener {
                    showAttentionDialog()
                }
            }

            2 -> showFollowedState()
        }


        // Avatar, name and review count all open the same profile link.
        mIvAvatar.setOnClickListener {
            context.openUriString(data.userInfo!!.profileUrl)
        }

        mTvUsername.setOnClickListener {
            context.openUriString(data.userInfo!!.profileUrl)
        }

        mTvReviewLink.setOnClickListener {
            context.openUriString(data.userInfo!!.profileUrl)
        }
    }

    private fun showFollowedState() {
        // Set before the view updates so the next click reports the new state.
        followed = true
        l.b(mTvFollow, R.drawable.bg_radius_8_stroke_red54)
        h.a(mTvFollow, R.color.red_54)
        l.e(mTvFollow, R.string.review_followed)
        mTvFollow.show()

        mMoreButton.hide()
    }

    private fun showUnfollowedState() {
        followed = false
        h.a(mTvFollow, SelectorDrawableFactory.createBlueSelector(context))
        h.a(mTvFollow, R.color.white)
        l.e(mTvFollow, R.string.review_follow)
        mTvFollow.show()

        mMoreButton.hide()
    }

    /**
     * One listener serves both the follow button and the action dialog callbacks. userId and
     * followed are read at click time, so later setData calls apply.
     */
    fun setOnFollowClickListener(onHeaderClickListener: ReviewFollowListener) {
        this.followListener = onHeaderClickListener
        mTvFollow.setOnClickListener {
            onHeaderClickListener.onFollowClick(mTvFollow, userId, followed)
        }
    }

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
