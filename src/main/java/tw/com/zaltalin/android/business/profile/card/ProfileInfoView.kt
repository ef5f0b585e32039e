package tw.com.zaltalin.android.business.profile.card

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileVO

import rx.Subscription

import org.a.a.a_2
import org.a.a.b_2
import org.a.a.c_2
import org.a.a.d.a.a
import org.a.a.d_2
import org.a.a.g_2
import org.a.a.h
import org.a.a.j
import org.a.a.l
import org.a.a.q
import org.a.a.w

import tw.com.zaltalin.android.base.UserStore
import tw.com.zaltalin.android.base.status.ZaltalinUser
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.custom.navigation.hide
import tw.com.zaltalin.android.custom.navigation.loadImage
import tw.com.zaltalin.android.custom.navigation.makeInvisible
import tw.com.zaltalin.android.custom.navigation.openLargePhoto
import tw.com.zaltalin.android.custom.navigation.openProfileEdit
import tw.com.zaltalin.android.custom.navigation.show
import tw.com.zaltalin.android.custom.tracking.LinkSpanHelper
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory

import tw.com.zaltalin.ipeenapp.R

class ProfileInfoView(context: Context) : w(context) {
    private var subscription: Subscription? = null
    private lateinit var avatarView: ImageView
    private lateinit var fansContainer: LinearLayout
    private lateinit var fansCountView: TextView
    private lateinit var followingContainer: LinearLayout
    private lateinit var followingCountView: TextView
    private lateinit var buttonContainer: LinearLayout
    private lateinit var buttonIconView: ImageView
    private lateinit var buttonText: TextView
    private lateinit var usernameView: TextView
    private lateinit var introView: TextView
    private lateinit var iconsContainer: LinearLayout
    private lateinit var levelView: TextView
    private lateinit var levelIconView: ImageView
    private lateinit var activeTextView: TextView
    private lateinit var activeIconView: ImageView
    private var followListener: OnFollowClickListener? = null

    init {
        val ui = d_2.a.a(this)
        setOrientation(1)
        val padding = j.a(ui.a(), 24)
        setPadding(padding, padding, padding, padding)

        l.b(this, R.color.white)

        // avatar on the left, counters and action button on the right
        val headerRow = c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(ui), 0)) as w

        val avatar = b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(headerRow), 0)) as ImageView
        l.a(avatar, R.drawable.bg_circle_image_placeholder)
        org.a.a.c.a_2.a.a(headerRow, avatar)
        avatar.layoutParams = LinearLayout.LayoutParams(j.a(headerRow.context, 88), j.a(headerRow.context, 88)).apply {
            gravity = Gravity.LEFT
        }
        avatarView = avatar

        // The right column is fixed at the same 88 height as the avatar, so the stats and button
        // line up with it.
        val rightColumn = a_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(headerRow), 0)) as w

        val statsRow = c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rightColumn), 0)) as w

        val fansColumn = a_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(statsRow), 0)) as w

        val fansCount = b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(fansColumn), 0)) as TextView
        fansCount.textSize = 16.0f
        h.a(fansCount, R.color.black)
        fansCount.gravity = Gravity.CENTER
        org.a.a.c.a_2.a.a(fansColumn, fansCount)
        fansCount.layoutParams = LinearLayout.LayoutParams(g_2.a(), j.a(fansColumn.context, 24))
        fansCountView = fansCount

        val fansLabel = b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(fansColumn), 0)) as TextView
        fansLabel.textSize = 12.0f
        h.a(fansLabel, R.color.black_7f)
        fansLabel.gravity = Gravity.CENTER
        l.e(fansLabel, R.string.profile_fans)
        org.a.a.c.a_2.a.a(fansColumn, fansLabel)
        fansLabel.layoutParams = LinearLayout.LayoutParams(g_2.a(), j.a(fansColumn.context, 16))

        org.a.a.c.a_2.a.a(statsRow, fansColumn)
        // Zero width with weight 1 in both columns splits the stats row into two equal halves.
        fansColumn.layoutParams = LinearLayout.LayoutParams(0, g_2.b()).apply {
            weight = 1.0f
        }
        fansContainer = fansColumn

        val followingColumn = a_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(statsRow), 0)) as w

        val followingCount = b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(followingColumn), 0)) as TextView
        followingCount.textSize = 16.0f
        h.a(followingCount, R.color.black)
        followingCount.gravity = Gravity.CENTER
        org.a.a.c.a_2.a.a(followingColumn, followingCount)
        followingCount.layoutParams = LinearLayout.LayoutParams(g_2.a(), j.a(followingColumn.context, 24))
        followingCountView = followingCount

        val followingLabel = b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(followingColumn), 0)) as TextView
        followingLabel.textSize = 12.0f
        h.a(followingLabel, R.color.black_7f)
        followingLabel.gravity = Gravity.CENTER
        l.e(followingLabel, R.string.profile_following)
        org.a.a.c.a_2.a.a(followingColumn, followingLabel)
        followingLabel.layoutParams = LinearLayout.LayoutParams(g_2.a(), j.a(followingColumn.context, 16))

        org.a.a.c.a_2.a.a(statsRow, followingColumn)
        followingColumn.layoutParams = LinearLayout.LayoutParams(0, g_2.b()).apply {
            weight = 1.0f
        }
        followingContainer = followingColumn

        org.a.a.c.a_2.a.a(rightColumn, statsRow)

        val space = b_2.a_5.g().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rightColumn), 0)) as Space
        org.a.a.c.a_2.a.a(rightColumn, space)
        // Weight 1 with zero height absorbs the spare height of the column and pushes the button
        // row to its bottom edge.
        space.layoutParams = LinearLayout.LayoutParams(g_2.a(), 0, 1.0f)

        val buttonRow = c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rightColumn), 0)) as w
        buttonRow.gravity = Gravity.CENTER

        val buttonIcon = b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(buttonRow), 0)) as ImageView
        // The button icon stays hidden until a follow or followed style is applied.
        hide(buttonIcon)
        buttonIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        org.a.a.c.a_2.a.a(buttonRow, buttonIcon)
        buttonIcon.layoutParams = LinearLayout.LayoutParams(j.a(buttonRow.context, 24), j.a(buttonRow.context, 24))
        buttonIconView = buttonIcon

        val button = b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(buttonRow), 0)) as TextView
        button.textSize = 14.0f
        button.gravity = Gravity.CENTER
        org.a.a.c.a_2.a.a(buttonRow, button)
        button.layoutParams = LinearLayout.LayoutParams(g_2.b(), g_2.b()).apply {
            leftMargin = j.a(buttonRow.context, 4)
        }
        buttonText = button

        org.a.a.c.a_2.a.a(rightColumn, buttonRow)
        buttonRow.layoutParams = LinearLayout.LayoutParams(g_2.a(), j.a(rightColumn.context, 32))
        buttonContainer = buttonRow

        org.a.a.c.a_2.a.a(headerRow, rightColumn)
        rightColumn.layoutParams = LinearLayout.LayoutParams(g_2.a(), j.a(headerRow.context, 88)).apply {
            leftMargin = j.a(headerRow.context, 24)
        }

        org.a.a.c.a_2.a.a(ui, headerRow)
        headerRow.layoutParams = LinearLayout.LayoutParams(g_2.a(), g_2.b())

        val username = b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(ui), 0)) as TextView
        username.textSize = 16.0f
        h.a(username, R.color.black_3f)
        username.gravity = Gravity.CENTER_VERTICAL
        org.a.a.c.a_2.a.a(ui, username)
        username.layoutParams = LinearLayout.LayoutParams(g_2.a(), g_2.b()).apply {
            topMargin = j.a(ui.a(), 24)
        }
        usernameView = username

        val intro = b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(ui), 0)) as TextView
        intro.textSize = 14.0f
        h.a(intro, R.color.black_3f)
        l.c(intro, intro.resources.getColor(R.color.blue))
        // The intro stays hidden until a profile with a non-empty intro is rendered.
        hide(intro)
        org.a.a.c.a_2.a.a(ui, intro)
        intro.layoutParams = LinearLayout.LayoutParams(g_2.a(), g_2.b()).apply {
            topMargin = j.a(ui.a(), 8)
        }
        introView = intro

        // level badge and active-user badge
        val iconsRow = c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(ui), 0)) as w

        // The text and the icon share one frame, both centred vertically with no horizontal
        // gravity. The icon is added after the text, so it is drawn over the text's left end.
        val levelFrame = c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(iconsRow), 0)) as q

        val level = b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(levelFrame), 0)) as TextView
        h.g(level, j.a(level.context, 4))
        h.b(level, j.a(level.context, 32))
        h.d(level, j.a(level.context, 12))
        level.textSize = 12.0f
        h.a(level, R.color.grape_red)
        l.b(level, R.drawable.bg_radius_12_solid_yellow)
        makeInvisible(level)
        level.gravity = Gravity.CENTER_VERTICAL
        org.a.a.c.a_2.a.a(levelFrame, level)
        level.layoutParams = FrameLayout.LayoutParams(g_2.b(), j.a(levelFrame.context, 24)).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        levelView = level

        // This stays invisible until renderProfile finds a non-empty icon URL.
        val levelIcon = b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(levelFrame), 0)) as ImageView
        l.b(levelIcon, R.drawable.bg_radius_12_solid_yellow_left)
        makeInvisible(levelIcon)
        org.a.a.c.a_2.a.a(levelFrame, levelIcon)
        levelIcon.layoutParams = FrameLayout.LayoutParams(j.a(levelFrame.context, 24), j.a(levelFrame.context, 24)).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        levelIconView = levelIcon

        org.a.a.c.a_2.a.a(iconsRow, levelFrame)
        levelFrame.layoutParams = LinearLayout.LayoutParams(g_2.b(), g_2.b())

        val activeFrame = c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(iconsRow), 0)) as q

        val active = b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(activeFrame), 0)) as TextView
        h.g(active, j.a(active.context, 4))
        h.b(active, j.a(active.context, 32))
        h.d(active, j.a(active.context, 12))
        active.textSize = 12.0f
        h.a(active, R.color.grape_red)
        l.b(active, R.drawable.bg_radius_12_solid_yellow)
        makeInvisible(active)
        active.gravity = Gravity.CENTER_VERTICAL
        org.a.a.c.a_2.a.a(activeFrame, active)
        active.layoutParams = FrameLayout.LayoutParams(g_2.b(), j.a(activeFrame.context, 24)).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        activeTextView = active

        val activeIcon = b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(activeFrame), 0)) as ImageView
        l.b(activeIcon, R.drawable.bg_radius_12_solid_yellow_left)
        makeInvisible(activeIcon)
        org.a.a.c.a_2.a.a(activeFrame, activeIcon)
        activeIcon.layoutParams = FrameLayout.LayoutParams(j.a(activeFrame.context, 24), j.a(activeFrame.context, 24)).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        activeIconView = activeIcon

        org.a.a.c.a_2.a.a(iconsRow, activeFrame)
        activeFrame.layoutParams = LinearLayout.LayoutParams(g_2.b(), g_2.b()).apply {
            leftMargin = j.a(iconsRow.context, 9)
        }

        org.a.a.c.a_2.a.a(ui, iconsRow)
        iconsRow.layoutParams = LinearLayout.LayoutParams(g_2.a(), j.a(ui.a(), 24)).apply {
            topMargin = j.a(ui.a(), 8)
        }
        iconsContainer = iconsRow
    }

    /**
     * Safe to call more than once; after the first call subscription is null and nothing is
     * unsubscribed again.
     */
    fun release() {
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
        subscription = null
    }

    fun setProfile(vo: ZaltalinUserProfileVO?) {
        // A null profile is ignored, so whatever was rendered before stays on screen.
        if (vo == null) return

        renderProfile(vo)

        // Only the signed-in user's own profile gets the edit button and a live subscription. The
        // ids are compared as strings, so vo.userId must print exactly as LoginManager.getUserId()
        // returns it.
        if (LoginManager.isLoggedIn() && LoginManager.getUserId() == vo.userId.toString()) {
            setButtonStyle(2)

            // This replaces the reference held in subscription. release() is what stops these
            // updates, so the owner should call it when the view goes away.
            subscription = UserStore.observeLoginUser()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(Action1<ZaltalinUser> { zaltalinUser ->
                        if (zaltalinUser != null) {
                            // This re-renders from the login user, so edits to the own profile
                            // show here without another setProfile call.
                            renderProfile(ZaltalinUser.toProfileVO(zaltalinUser))
                            setButtonStyle(2)
                        } else {
                            // A null login user means the viewer is no longer signed in. The page
                            // stays open, but the button switches to the follow style.
                            setButtonStyle(3)
                        }
                    })
        } else {
            // For other users, the initial state comes from hasAttention. Later changes arrive
            // through setFollowed.
            setButtonStyle(if (vo.hasAttention) 4 else 3)
        }
    }

    /**
     * This is for callers to mirror the result of a follow or unfollow request. It never touches
     * the self or login styles.
     */
    fun setFollowed(followed: Boolean) {
        setButtonStyle(if (followed) 4 else 3)
    }

    fun setOnFollowClickListener(listener: ProfileInfoView.OnFollowClickListener) {
        followListener = listener
    }

    /**
     * This may run many times for the same view, from setProfile and from each login-user update,
     * so every field is written on each pass.
     */
    private fun renderProfile(profile: ZaltalinUserProfileVO) {
        show(usernameView)
        show(iconsContainer)

        val photoUrl = profile.photoUrl
        avatarView.loadImage(photoUrl, j.a(context, 44), j.a(context, 4), android.support.v4.content.ContextCompat.getColor(context, R.color.gray_eb), R.drawable.bg_circle_image_placeholder, R.drawable.user_default_avatar)
        avatarView.isClickable = true
        avatarView.setOnClickListener {
            // The handler reads the profile captured at render time. With no big photo, the tap is
            // swallowed rather than opening an empty viewer.
            if (profile.bigPhotoUrl != null) {
                // The viewer takes a list; here it always holds the single big photo.
                context.openLargePhoto(d.a.h.b(profile.bigPhotoUrl!!))
            }
        }

        fansCountView.text = profile.fansCount
        followingCountView.text = profile.attentionCount
        usernameView.text = profile.nickName

        val levelVO = profile.userLevelVO
        // With no level data the whole badge is hidden. When the data exists but one field is
        // empty, makeInvisible is used on that part instead of hide.
        if (levelVO == null) {
            hide(levelIconView)
            hide(levelView)
        } else {
            if (levelVO.icon.isNullOrEmpty()) {
                makeInvisible(levelIconView)
            } else {
                levelIconView.loadImage(levelVO.icon, j.a(context, 12))
                show(levelIconView)
            }
            if (levelVO.levelName.isNullOrEmpty()) {
                makeInvisible(levelView)
            } else {
                levelView.text = levelVO.levelName
                show(levelView)
            }
        }

        val activeUserVO = profile.activeUserVO
        // The badge appears only when activeUser is true; a present VO with activeUser false is
        // treated like a missing one.
        if (activeUserVO == null || !activeUserVO.activeUser) {
            hide(activeIconView)
            hide(activeTextView)
        } else {
            if (activeUserVO.icon.isNullOrEmpty()) {
                makeInvisible(activeIconView)
            } else {
                activeIconView.loadImage(activeUserVO.icon, j.a(context, 12))
                show(activeIconView)
            }
            if (activeUserVO.desc.isNullOrEmpty()) {
                makeInvisible(activeTextView)
            } else {
                activeTextView.text = activeUserVO.desc
                show(activeTextView)
            }
        }

        if (profile.intro.isNullOrEmpty()) {
            hide(introView)
        } else {
            show(introView)

            // The builder is rebuilt from the plain intro on every render, so link spans from an
            // earlier profile never carry over.
            val builder = SpannableStringBuilder(profile.intro)
            LinkSpanHelper.addLinks(builder)

            introView.text = builder
            // Spans added by LinkSpanHelper react to taps only while a LinkMovementMethod is set
            // on the TextView.
            introView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * @param status 1, go-to-login; 2, self; 3, un-followed; 4, followed.
     */
    private fun setButtonStyle(status: Int) {
        // Each branch sets the icon, text, size, colour, background and click handler again, so
        // any state can follow any other without leftovers. A status outside 1 to 4 changes
        // nothing and leaves the previous style in place.
        when (status) {
            1 -> {
                // login
                hide(buttonIconView)

                l.e(buttonText, R.string.profile_login)
                buttonText.textSize = 16.0f
                h.a(buttonText, R.color.grape_red)

                l.b(buttonContainer, R.drawable.common_btn_bg)
                buttonContainer.a {
                    // The cast only holds when this view was created with an Activity context; any
                    // other context throws here.
                    LoginManager.requireLogin(getContext() as Activity)
                }
            }
            2 -> {
                // edit
                hide(buttonIconView)

                l.e(buttonText, R.string.profile_edit)
                buttonText.textSize = 14.0f
                h.a(buttonText, R.color.grape_red)

                l.b(buttonContainer, R.drawable.common_btn_bg)
                buttonContainer.a {
                    getContext().openProfileEdit()
                }
            }
            3 -> {
                // un-followed
                l.a(buttonIconView, R.drawable.plus_white)
                show(buttonIconView)

                l.e(buttonText, R.string.profile_follow)
                buttonText.textSize = 14.0f
                h.a(buttonText, R.color.white)

                buttonContainer.background = SelectorDrawableFactory.createBlueSelector(context)
                buttonContainer.a {
                    // True asks the listener to follow. If no listener has been set, the tap does
                    // nothing.
                    followListener?.onFollowClick(buttonText, true)
                }
            }
            4 -> {
                // followed
                l.a(buttonIconView, R.drawable.tick_red)
                show(buttonIconView)

                l.e(buttonText, R.string.profile_follow_already)
                buttonText.textSize = 14.0f
                h.a(buttonText, R.color.grape_red)

                l.b(buttonContainer, R.drawable.common_btn_bg)
                buttonContainer.a {
                    // False asks the listener to unfollow the user already followed.
                    followListener?.onFollowClick(buttonText, false)
                }
            }
        }
    }

    interface OnFollowClickListener {
        /**
         * The view passed is the button's text view. The flag is true for a follow request and
         * false for an unfollow request.
         */
        fun onFollowClick(view: View, follow: Boolean)
    }

    companion object
}
