/*
 * Builds a profile card in code with Anko view factories and fills it from a
 * ZaltalinUserProfileVO. The card has an 88dp avatar beside fan and following counts and an action
 * button, then a username, an optional linkified intro, and a row with a level badge and an
 * active-user badge. setProfile renders the profile and then picks the button state. When the
 * logged-in user is viewing their own profile, it also subscribes to MainBoard's login-user stream
 * so later edits re-render the card. release() must be called to drop that subscription. Button
 * taps either open login or profile editing, or go to the OnFollowClickListener.
 */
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


import tw.com.zaltalin.android.base.MainBoard
import tw.com.zaltalin.android.base.status.ZaltalinUser
import tw.com.zaltalin.android.business.account.LoginManager
import android.text.util.Linkify
import tw.com.zaltalin.android.custom.navigation.ImageViewKt
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.sdk25.coroutines.onClick
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory

import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt
import tw.com.zaltalin.ipeenapp.R
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.linkTextColor
import org.jetbrains.anko.gravity
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.`C$$Anko$Factories$Sdk25View`
import org.jetbrains.anko.`C$$Anko$Factories$Sdk25ViewGroup`
import org.jetbrains.anko.`C$$Anko$Factories$CustomViews`
import org.jetbrains.anko._LinearLayout

class ProfileInfoView(context: Context) : _LinearLayout(context) {
    /**
     * Holds the login-user subscription only while the card shows the logged-in user's own
     * profile. It is null otherwise and after release().
     */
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
    /**
     * Set through setOnFollowClickListener and read at tap time by the follow and followed button
     * styles. While it is null, those taps do nothing.
     */
    private var followListener: OnFollowClickListener? = null

    /**
     * Builds the tree bottom-up. Each child is created with its parent's context, added to the
     * parent, and only then given layout params of the parent's LayoutParams type. The delegate
     * from createDelegate(this) adds top-level children straight into this view.
     */
    init {
        val ui = AnkoContext.createDelegate(this)
        // 1 is LinearLayout.VERTICAL, so the header, username, intro and badge row stack top to
        // bottom.
        setOrientation(1)
        val padding = ui.ctx.dip(24)
        setPadding(padding, padding, padding, padding)

        this.backgroundResource = R.color.white

        // avatar on the left, counters and action button on the right
        val headerRow = `C$$Anko$Factories$Sdk25ViewGroup`.LINEAR_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(ui), 0)) as _LinearLayout

        val avatar = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(headerRow), 0)) as ImageView
        avatar.imageResource = R.drawable.bg_circle_image_placeholder
        AnkoInternals.addView(headerRow, avatar)
        // Fixed 88dp square. The right column is also given 88dp height below, so both sides of
        // the header line up.
        avatar.layoutParams = LinearLayout.LayoutParams(headerRow.context.dip(88), headerRow.context.dip(88)).apply {
            gravity = Gravity.LEFT
        }
        avatarView = avatar

        val rightColumn = `C$$Anko$Factories$CustomViews`.VERTICAL_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(headerRow), 0)) as _LinearLayout

        val statsRow = `C$$Anko$Factories$Sdk25ViewGroup`.LINEAR_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(rightColumn), 0)) as _LinearLayout

        val fansColumn = `C$$Anko$Factories$CustomViews`.VERTICAL_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(statsRow), 0)) as _LinearLayout

        val fansCount = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(fansColumn), 0)) as TextView
        fansCount.textSize = 16.0f
        fansCount.textColorResource = R.color.black
        fansCount.gravity = Gravity.CENTER
        AnkoInternals.addView(fansColumn, fansCount)
        fansCount.layoutParams = LinearLayout.LayoutParams(matchParent, fansColumn.context.dip(24))
        fansCountView = fansCount

        val fansLabel = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(fansColumn), 0)) as TextView
        fansLabel.textSize = 12.0f
        fansLabel.textColorResource = R.color.black_7f
        fansLabel.gravity = Gravity.CENTER
        fansLabel.textResource = R.string.profile_fans
        AnkoInternals.addView(fansColumn, fansLabel)
        fansLabel.layoutParams = LinearLayout.LayoutParams(matchParent, fansColumn.context.dip(16))

        AnkoInternals.addView(statsRow, fansColumn)
        // Zero width with weight 1 on both the fans and following columns splits the stats row's
        // width equally between them.
        fansColumn.layoutParams = LinearLayout.LayoutParams(0, wrapContent).apply {
            weight = 1.0f
        }
        fansContainer = fansColumn

        val followingColumn = `C$$Anko$Factories$CustomViews`.VERTICAL_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(statsRow), 0)) as _LinearLayout

        val followingCount = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(followingColumn), 0)) as TextView
        followingCount.textSize = 16.0f
        followingCount.textColorResource = R.color.black
        followingCount.gravity = Gravity.CENTER
        AnkoInternals.addView(followingColumn, followingCount)
        followingCount.layoutParams = LinearLayout.LayoutParams(matchParent, followingColumn.context.dip(24))
        followingCountView = followingCount

        val followingLabel = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(followingColumn), 0)) as TextView
        followingLabel.textSize = 12.0f
        followingLabel.textColorResource = R.color.black_7f
        followingLabel.gravity = Gravity.CENTER
        followingLabel.textResource = R.string.profile_following
        AnkoInternals.addView(followingColumn, followingLabel)
        followingLabel.layoutParams = LinearLayout.LayoutParams(matchParent, followingColumn.context.dip(16))

        AnkoInternals.addView(statsRow, followingColumn)
        followingColumn.layoutParams = LinearLayout.LayoutParams(0, wrapContent).apply {
            weight = 1.0f
        }
        followingContainer = followingColumn

        AnkoInternals.addView(rightColumn, statsRow)

        val space = `C$$Anko$Factories$Sdk25View`.SPACE(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(rightColumn), 0)) as Space
        AnkoInternals.addView(rightColumn, space)
        // This weighted zero-height space takes whatever height the 88dp column has left and
        // pushes the button row to the bottom. Each count column is 24dp plus 16dp, so the stats
        // row is 40dp; with the 32dp button row, the space gets 88 - 40 - 32 = 16dp.
        space.layoutParams = LinearLayout.LayoutParams(matchParent, 0, 1.0f)

        val buttonRow = `C$$Anko$Factories$Sdk25ViewGroup`.LINEAR_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(rightColumn), 0)) as _LinearLayout
        buttonRow.gravity = Gravity.CENTER

        val buttonIcon = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(buttonRow), 0)) as ImageView
        // The icon starts hidden; only the follow and followed button styles set an image and show
        // it.
        ViewExtensionsKt.hide(buttonIcon)
        buttonIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        AnkoInternals.addView(buttonRow, buttonIcon)
        buttonIcon.layoutParams = LinearLayout.LayoutParams(buttonRow.context.dip(24), buttonRow.context.dip(24))
        buttonIconView = buttonIcon

        val button = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(buttonRow), 0)) as TextView
        button.textSize = 14.0f
        button.gravity = Gravity.CENTER
        AnkoInternals.addView(buttonRow, button)
        button.layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
            leftMargin = buttonRow.context.dip(4)
        }
        buttonText = button

        AnkoInternals.addView(rightColumn, buttonRow)
        buttonRow.layoutParams = LinearLayout.LayoutParams(matchParent, rightColumn.context.dip(32))
        buttonContainer = buttonRow

        AnkoInternals.addView(headerRow, rightColumn)
        // Fills the header width after a 24dp gap from the avatar.
        rightColumn.layoutParams = LinearLayout.LayoutParams(matchParent, headerRow.context.dip(88)).apply {
            leftMargin = headerRow.context.dip(24)
        }

        AnkoInternals.addView(ui, headerRow)
        headerRow.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)

        val username = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(ui), 0)) as TextView
        username.textSize = 16.0f
        username.textColorResource = R.color.black_3f
        username.gravity = Gravity.CENTER_VERTICAL
        AnkoInternals.addView(ui, username)
        username.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            topMargin = ui.ctx.dip(24)
        }
        usernameView = username

        val intro = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(ui), 0)) as TextView
        intro.textSize = 14.0f
        intro.textColorResource = R.color.black_3f
        // Sets the colour used for the spans Linkify adds to the intro in renderProfile.
        intro.linkTextColor = intro.resources.getColor(R.color.blue)
        // Stays hidden until renderProfile finds a non-empty intro.
        ViewExtensionsKt.hide(intro)
        AnkoInternals.addView(ui, intro)
        intro.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            topMargin = ui.ctx.dip(8)
        }
        introView = intro

        // level badge and active-user badge
        val iconsRow = `C$$Anko$Factories$Sdk25ViewGroup`.LINEAR_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(ui), 0)) as _LinearLayout

        // The FrameLayout stacks the 24dp icon on top of the left end of the text pill. The text's
        // 32dp left padding starts the label 8dp to the right of the icon.
        val levelFrame = `C$$Anko$Factories$Sdk25ViewGroup`.FRAME_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(iconsRow), 0)) as FrameLayout

        val level = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(levelFrame), 0)) as TextView
        level.verticalPadding = level.context.dip(4)
        level.leftPadding = level.context.dip(32)
        level.rightPadding = level.context.dip(12)
        level.textSize = 12.0f
        level.textColorResource = R.color.grape_red
        level.backgroundResource = R.drawable.bg_radius_12_solid_yellow
        // Both badge parts start invisible, so nothing shows before a profile arrives.
        ViewExtensionsKt.makeInvisible(level)
        level.gravity = Gravity.CENTER_VERTICAL
        AnkoInternals.addView(levelFrame, level)
        level.layoutParams = FrameLayout.LayoutParams(wrapContent, levelFrame.context.dip(24)).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        levelView = level

        val levelIcon = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(levelFrame), 0)) as ImageView
        levelIcon.backgroundResource = R.drawable.bg_radius_12_solid_yellow_left
        ViewExtensionsKt.makeInvisible(levelIcon)
        AnkoInternals.addView(levelFrame, levelIcon)
        levelIcon.layoutParams = FrameLayout.LayoutParams(levelFrame.context.dip(24), levelFrame.context.dip(24)).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        levelIconView = levelIcon

        AnkoInternals.addView(iconsRow, levelFrame)
        levelFrame.layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent)

        val activeFrame = `C$$Anko$Factories$Sdk25ViewGroup`.FRAME_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(iconsRow), 0)) as FrameLayout

        val active = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(activeFrame), 0)) as TextView
        active.verticalPadding = active.context.dip(4)
        active.leftPadding = active.context.dip(32)
        active.rightPadding = active.context.dip(12)
        active.textSize = 12.0f
        active.textColorResource = R.color.grape_red
        active.backgroundResource = R.drawable.bg_radius_12_solid_yellow
        ViewExtensionsKt.makeInvisible(active)
        active.gravity = Gravity.CENTER_VERTICAL
        AnkoInternals.addView(activeFrame, active)
        active.layoutParams = FrameLayout.LayoutParams(wrapContent, activeFrame.context.dip(24)).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        activeTextView = active

        val activeIcon = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(activeFrame), 0)) as ImageView
        activeIcon.backgroundResource = R.drawable.bg_radius_12_solid_yellow_left
        ViewExtensionsKt.makeInvisible(activeIcon)
        AnkoInternals.addView(activeFrame, activeIcon)
        activeIcon.layoutParams = FrameLayout.LayoutParams(activeFrame.context.dip(24), activeFrame.context.dip(24)).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        activeIconView = activeIcon

        AnkoInternals.addView(iconsRow, activeFrame)
        activeFrame.layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
            // The 9dp margin separates the active badge from the level badge when both are
            // present.
            leftMargin = iconsRow.context.dip(9)
        }

        AnkoInternals.addView(ui, iconsRow)
        // The badge row has a fixed 24dp height, matching the pills and icons inside it.
        iconsRow.layoutParams = LinearLayout.LayoutParams(matchParent, ui.ctx.dip(24)).apply {
            topMargin = ui.ctx.dip(8)
        }
        iconsContainer = iconsRow
    }

    /**
     * Unsubscribes from the login-user stream and clears the field, so calling it twice is
     * harmless. setProfile calls it before it may subscribe again, so at most one subscription is
     * live.
     */
    fun release() {
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
        subscription = null
    }

    /**
     * A null vo returns at once and leaves the card showing whatever it showed before. The profile
     * is rendered first, and only then is any earlier subscription dropped and the button state
     * chosen.
     */
    fun setProfile(vo: ZaltalinUserProfileVO?) {
        if (vo == null) return

        renderProfile(vo)
        release()

        // The card counts as the user's own profile only when someone is logged in and the
        // logged-in user id string equals vo.userId as a string.
        if (LoginManager.INSTANCE.isLoggedIn() && LoginManager.INSTANCE.getUserId() == vo.userId.toString()) {
            setButtonStyle(2)

            // Each emission is handled on the Android main thread because it touches views. A
            // non-null user is converted to a profile VO and re-rendered with the edit button
            // kept. A null user switches the button to the follow style.
            subscription = MainBoard.observeLoginUser()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(rx.functions.Action1<ZaltalinUser> { zaltalinUser ->
                        if (zaltalinUser != null) {
                            renderProfile(ZaltalinUser.toProfileVO(zaltalinUser))
                            setButtonStyle(2)
                        } else {
                            setButtonStyle(3)
                        }
                    })
        } else {
            // On someone else's profile, hasAttention true gives the followed style (4) and false
            // gives the follow style (3).
            setButtonStyle(if (vo.hasAttention) 4 else 3)
        }
    }

    /**
     * Lets the caller update the button after a follow request: true gives style 4, false gives
     * style 3.
     */
    fun setFollowed(followed: Boolean) {
        setButtonStyle(if (followed) 4 else 3)
    }

    /**
     * Replaces any earlier listener. It is read only when a follow or followed button is tapped,
     * so it may be set before or after setProfile.
     */
    fun setOnFollowClickListener(listener: ProfileInfoView.OnFollowClickListener) {
        followListener = listener
    }

    /**
     * Fills every view from the profile and shows the username and badge row. It is called both
     * from setProfile and from the login-user subscription, so it must overwrite all state a
     * previous profile left behind.
     */
    private fun renderProfile(profile: ZaltalinUserProfileVO) {
        ViewExtensionsKt.show(usernameView)
        ViewExtensionsKt.show(iconsContainer)

        val photoUrl = profile.photoUrl
        // Loads the avatar URL, using bg_circle_image_placeholder while loading and
        // user_default_avatar as the fallback.
        ImageViewKt.loadImage(avatarView, photoUrl, context.dip(44), 0, 0, R.drawable.bg_circle_image_placeholder, R.drawable.user_default_avatar, ImageView.ScaleType.CENTER_CROP, android.support.v4.content.ContextCompat.getColor(context, R.color.gray_eb), context.dip(4), 76, null)
        avatarView.isClickable = true
        // The click listener captures this profile, so a later render replaces it. A tap opens the
        // large photo viewer at index 0 only when bigPhotoUrl is non-null; otherwise it does
        // nothing.
        avatarView.setOnClickListener {
            if (profile.bigPhotoUrl != null) {
                ZaltalinRouterKt.openLargePhoto(context, arrayListOf(profile.bigPhotoUrl!!), 0)
            }
        }

        fansCountView.text = profile.fansCount
        followingCountView.text = profile.attentionCount
        usernameView.text = profile.nickName

        val levelVO = profile.userLevelVO
        // A missing level VO hides both badge parts. When the VO is present, each part is decided
        // on its own: an empty icon only makes the icon invisible and an empty name only makes the
        // text invisible. For example, a level with a name but no icon shows the yellow pill
        // without the icon.
        if (levelVO == null) {
            ViewExtensionsKt.hide(levelIconView)
            ViewExtensionsKt.hide(levelView)
        } else {
            if (levelVO.icon.isNullOrEmpty()) {
                ViewExtensionsKt.makeInvisible(levelIconView)
            } else {
                ImageViewKt.loadImage(levelIconView, levelVO.icon, context.dip(12), 0, 0, 0, 0, ImageView.ScaleType.CENTER_CROP, 0, 0, 508, null)
                ViewExtensionsKt.show(levelIconView)
            }
            if (levelVO.levelName.isNullOrEmpty()) {
                ViewExtensionsKt.makeInvisible(levelView)
            } else {
                levelView.text = levelVO.levelName
                ViewExtensionsKt.show(levelView)
            }
        }

        val activeUserVO = profile.activeUserVO
        // The active badge appears only when the VO exists and activeUser is true. Its icon and
        // desc then follow the same per-part rule as the level badge.
        if (activeUserVO == null || !activeUserVO.activeUser) {
            ViewExtensionsKt.hide(activeIconView)
            ViewExtensionsKt.hide(activeTextView)
        } else {
            if (activeUserVO.icon.isNullOrEmpty()) {
                ViewExtensionsKt.makeInvisible(activeIconView)
            } else {
                ImageViewKt.loadImage(activeIconView, activeUserVO.icon, context.dip(12), 0, 0, 0, 0, ImageView.ScaleType.CENTER_CROP, 0, 0, 508, null)
                ViewExtensionsKt.show(activeIconView)
            }
            if (activeUserVO.desc.isNullOrEmpty()) {
                ViewExtensionsKt.makeInvisible(activeTextView)
            } else {
                activeTextView.text = activeUserVO.desc
                ViewExtensionsKt.show(activeTextView)
            }
        }

        // An intro of null or "" hides the view entirely, so no empty gap is left under the
        // username.
        if (profile.intro.isNullOrEmpty()) {
            ViewExtensionsKt.hide(introView)
        } else {
            ViewExtensionsKt.show(introView)

            val builder = SpannableStringBuilder(profile.intro)
            // Linkify.ALL marks web URLs, email addresses, phone numbers and similar text as
            // clickable spans in the builder.
            Linkify.addLinks(builder, Linkify.ALL)

            introView.text = builder
            // Without LinkMovementMethod the linkified spans would be coloured but would not
            // respond to taps.
            introView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * @param status 1, go-to-login; 2, self; 3, un-followed; 4, followed.
     */
    private fun setButtonStyle(status: Int) {
        // Each branch resets the icon, the text, the text size, the colour and the background, and
        // replaces the container's click handler, so switching states leaves nothing behind from
        // the previous state. A status outside 1 to 4 changes nothing.
        when (status) {
            1 -> {
                // login
                ViewExtensionsKt.hide(buttonIconView)

                buttonText.textResource = R.string.profile_login
                buttonText.textSize = 16.0f
                buttonText.textColorResource = R.color.grape_red

                buttonContainer.backgroundResource = R.drawable.common_btn_bg
                buttonContainer.onClick {
                    // The cast requires this view to be built with an Activity context; any other
                    // context throws when the button is tapped.
                    LoginManager.INSTANCE.requireLogin(getContext() as Activity)
                }
            }
            2 -> {
                // edit
                ViewExtensionsKt.hide(buttonIconView)

                buttonText.textResource = R.string.profile_edit
                buttonText.textSize = 14.0f
                buttonText.textColorResource = R.color.grape_red

                buttonContainer.backgroundResource = R.drawable.common_btn_bg
                buttonContainer.onClick {
                    ZaltalinRouterKt.openProfileEdit(getContext())
                }
            }
            3 -> {
                // un-followed
                buttonIconView.imageResource = R.drawable.plus_white
                ViewExtensionsKt.show(buttonIconView)

                buttonText.textResource = R.string.profile_follow
                buttonText.textSize = 14.0f
                buttonText.textColorResource = R.color.white

                buttonContainer.background = SelectorDrawableFactory.INSTANCE.createBlueSelector(context)
                buttonContainer.onClick {
                    // Passes true, meaning follow is requested. The view given is the button's
                    // TextView, not the whole container.
                    followListener?.onFollowClick(buttonText, true)
                }
            }
            4 -> {
                // followed
                buttonIconView.imageResource = R.drawable.tick_red
                ViewExtensionsKt.show(buttonIconView)

                buttonText.textResource = R.string.profile_follow_already
                buttonText.textSize = 14.0f
                buttonText.textColorResource = R.color.grape_red

                buttonContainer.backgroundResource = R.drawable.common_btn_bg
                buttonContainer.onClick {
                    // Passes false, meaning unfollow is requested.
                    followListener?.onFollowClick(buttonText, false)
                }
            }
        }
    }

    /**
     * Implemented by the screen that performs the follow or unfollow request. It can then call
     * setFollowed with the result to update the button.
     */
    interface OnFollowClickListener {
        fun onFollowClick(view: View, follow: Boolean)
    }

    companion object
}
