/*
 * Builds a profile header card in code and switches it between a guest layout and a signed-in
 * layout driven by the current login user. The init block assembles the whole view tree once and
 * keeps the views that later change in lateinit fields. subscribeUser listens to the login-user
 * stream on the main thread and sends each emission to renderProfile when there is a user, or to
 * showGuestView when it is null; unsubscribe ends that listening. The two render methods work on
 * the same views, and each one resets the visibility, avatar margin and click listeners that the
 * other sets, so either can follow the other in any order.
 */
package tw.com.zaltalin.android.business.profile.card

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.CardView
import android.view.Gravity
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileVO
import rx.Subscription
import tw.com.zaltalin.android.base.MainBoard
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.base.status.ZaltalinUser
import tw.com.zaltalin.android.custom.navigation.ImageViewKt
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory
import tw.com.zaltalin.ipeenapp.R
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.gravity
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.`C$$Anko$Factories$Sdk25View`
import org.jetbrains.anko.`C$$Anko$Factories$Sdk25ViewGroup`
import org.jetbrains.anko.`C$$Anko$Factories$CustomViews`
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.AnkoContext

/**
 * A vertical _LinearLayout whose only child is the 224dp header FrameLayout built in init; callers
 * pair subscribeUser with unsubscribe around the time the card is on screen.
 */
class ProfileCardView(context: Context) : _LinearLayout(context) {

    /**
     * Both header buttons are assigned in init. They are hidden in the guest state and shown with
     * fresh listeners by renderProfile.
     */
    private lateinit var introButton: FrameLayout
    private lateinit var profileEditButton: FrameLayout

    private lateinit var avatarImage: ImageView
    private lateinit var avatarCard: CardView
    private lateinit var usernameText: TextView
    private lateinit var loginButton: TextView

    /**
     * Each of the three pills below is a FrameLayout holding a text with an icon laid over it.
     * renderProfile toggles the address and active frames as a whole, but toggles the level text
     * and icon one by one.
     */
    private lateinit var addressText: TextView
    private lateinit var addressLayout: FrameLayout

    private lateinit var levelText: TextView
    private lateinit var levelIcon: ImageView
    private lateinit var levelLayout: FrameLayout

    private lateinit var activeUserText: TextView
    private lateinit var hotIcon: ImageView
    private lateinit var activeUserLayout: FrameLayout

    private lateinit var userInfoLayout: LinearLayout
    private lateinit var lollipopText: TextView
    private lateinit var fansText: TextView

    /**
     * Holds the one live subscription from subscribeUser. It is null before subscribing and after
     * unsubscribe.
     */
    private var userSubscription: Subscription? = null

    init {
        // Views added through this delegate as a ViewManager end up as children of this
        // LinearLayout.
        val ankoContext = AnkoContext.createDelegate(this)
        orientation = LinearLayout.VERTICAL
        this.backgroundResource = R.drawable.profile_card_bg
        val rootManager = ankoContext as ViewManager

        // header holding the buttons, the avatar column and the statistics row
        val header = `C$$Anko$Factories$Sdk25ViewGroup`.FRAME_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(rootManager), 0)) as _FrameLayout
        // The header is a FrameLayout, so its children overlap: the buttons are pinned to the top
        // end, the avatar column fills the width, and the statistics row is anchored at the
        // bottom.
        val headerManager = header as ViewManager

        // The intro button uses the same selector background as the edit button built below.
        val intro = `C$$Anko$Factories$Sdk25ViewGroup`.FRAME_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(headerManager), 0)) as _FrameLayout
        intro.backgroundDrawable = SelectorDrawableFactory.INSTANCE.newBuilder(context)
                .setDrawableResources(R.drawable.bg_edit_profile_info_normal,
                        R.drawable.bg_edit_profile_info_normal,
                        R.drawable.bg_edit_profile_info_pressed)
                .build()
        val introManager = intro as ViewManager
        val introLabel = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(introManager), 0)) as TextView
        introLabel.textSize = 12f
        introLabel.textColorResource = R.color.white
        introLabel.setText(R.string.profile_intro)
        AnkoInternals.addView(introManager, introLabel)
        val introLabelParams = FrameLayout.LayoutParams(wrapContent, wrapContent)
        introLabelParams.leftMargin = intro.context.dip(26)
        introLabelParams.gravity = Gravity.CENTER_VERTICAL
        introLabel.layoutParams = introLabelParams
        // The label starts 26dp in, so this 14dp icon at leftMargin 8 ends at 22dp and leaves a
        // 4dp gap before the text. The icon is added after the label, so it is drawn on top of it.
        val userIcon = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(introManager), 0)) as ImageView
        userIcon.backgroundResource = R.drawable.profile_icon_user
        AnkoInternals.addView(introManager, userIcon)
        val userIconParams = FrameLayout.LayoutParams(intro.context.dip(14), intro.context.dip(14))
        userIconParams.leftMargin = intro.context.dip(8)
        userIconParams.gravity = Gravity.CENTER_VERTICAL
        userIcon.layoutParams = userIconParams
        AnkoInternals.addView(headerManager, intro)
        // rightMargin 53 keeps this button clear of the edit button at the same END edge: 12dp
        // margin plus 33dp width is 45dp, which leaves an 8dp gap between the two.
        val introParams = FrameLayout.LayoutParams(header.context.dip(60), header.context.dip(24))
        introParams.gravity = Gravity.END
        introParams.rightMargin = header.context.dip(53)
        introParams.topMargin = header.context.dip(12)
        intro.layoutParams = introParams
        introButton = intro

        // The edit button is created hidden, and only renderProfile shows it.
        val edit = `C$$Anko$Factories$Sdk25ViewGroup`.FRAME_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(headerManager), 0)) as _FrameLayout
        ViewExtensionsKt.hide(edit)
        edit.backgroundDrawable = SelectorDrawableFactory.INSTANCE.newBuilder(context)
                .setDrawableResources(R.drawable.bg_edit_profile_info_normal,
                        R.drawable.bg_edit_profile_info_normal,
                        R.drawable.bg_edit_profile_info_pressed)
                .build()
        val editManager = edit as ViewManager
        val editIcon = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(editManager), 0)) as ImageView
        editIcon.backgroundResource = R.drawable.profile_icon_edit
        AnkoInternals.addView(editManager, editIcon)
        val editIconParams = FrameLayout.LayoutParams(edit.context.dip(14), edit.context.dip(14))
        editIconParams.gravity = Gravity.CENTER
        editIconParams.leftMargin = edit.context.dip(8)
        editIconParams.rightMargin = edit.context.dip(8)
        editIcon.layoutParams = editIconParams
        AnkoInternals.addView(headerManager, edit)
        // A width of 33dp holds the 14dp icon plus 8dp margins on each side (30dp), centered.
        val editParams = FrameLayout.LayoutParams(header.context.dip(33), header.context.dip(24))
        editParams.gravity = Gravity.END
        editParams.rightMargin = header.context.dip(12)
        editParams.topMargin = header.context.dip(12)
        edit.layoutParams = editParams
        profileEditButton = edit

        val avatarColumn = `C$$Anko$Factories$CustomViews`.VERTICAL_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(headerManager), 0)) as _LinearLayout
        val avatarColumnManager = avatarColumn as ViewManager
        val cardContext = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(avatarColumnManager), 0)
        // The CardView is built directly with the same wrapped context the factories use, then
        // added to the avatar column below.
        val card = CardView(cardContext)
        card.cardElevation = 8f
        // Both render methods size this card 64x64dp, so a 32dp corner radius, half the side,
        // makes it a circle.
        card.radius = card.context.dip(32).toFloat()
        val cardManager = card as ViewManager
        val cardContent = `C$$Anko$Factories$Sdk25ViewGroup`.LINEAR_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(cardManager), 0)) as _LinearLayout
        val cardContentManager = cardContent as ViewManager
        val avatar = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(cardContentManager), 0)) as ImageView
        AnkoInternals.addView(cardContentManager, avatar)
        // The avatar fills the card content, so the card's rounded shape and elevation frame it.
        avatar.layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
        avatarImage = avatar
        AnkoInternals.addView(cardManager, cardContent)
        AnkoInternals.addView(avatarColumnManager, card)
        avatarCard = card

        // The username starts hidden while the login prompt below starts visible. Once a render
        // method has run, only one of the two is shown.
        val username = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(avatarColumnManager), 0)) as TextView
        ViewExtensionsKt.hide(username)
        username.textSize = 20f
        username.typeface = Typeface.DEFAULT_BOLD
        username.textColorResource = R.color.black_3f
        username.gravity = Gravity.CENTER_HORIZONTAL
        username.setShadowLayer(2f, 0f, 1f, android.support.v4.content.ContextCompat.getColor(ankoContext.ctx, R.color.black))
        AnkoInternals.addView(avatarColumnManager, username)
        val usernameParams = LinearLayout.LayoutParams(matchParent, wrapContent)
        usernameParams.topMargin = avatarColumn.context.dip(8)
        username.layoutParams = usernameParams
        usernameText = username

        val login = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(avatarColumnManager), 0)) as TextView
        login.textSize = 20f
        login.typeface = Typeface.DEFAULT_BOLD
        login.textColorResource = R.color.black_3f
        login.gravity = Gravity.CENTER_HORIZONTAL
        login.setShadowLayer(2f, 0f, 1f, android.support.v4.content.ContextCompat.getColor(ankoContext.ctx, R.color.black))
        login.setText(R.string.profile_my_login)
        AnkoInternals.addView(avatarColumnManager, login)
        val loginParams = LinearLayout.LayoutParams(matchParent, wrapContent)
        loginParams.topMargin = avatarColumn.context.dip(8)
        login.layoutParams = loginParams
        loginButton = login

        // The info row starts hidden and holds the address, level and active pills side by side.
        // renderProfile shows it, and showGuestView hides it.
        val infoRow = `C$$Anko$Factories$Sdk25ViewGroup`.LINEAR_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(avatarColumnManager), 0)) as _LinearLayout
        ViewExtensionsKt.hide(infoRow)
        infoRow.orientation = LinearLayout.HORIZONTAL
        val infoManager = infoRow as ViewManager

        val addressFrame = `C$$Anko$Factories$Sdk25ViewGroup`.FRAME_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(infoManager), 0)) as _FrameLayout
        val addressFrameManager = addressFrame as ViewManager
        val address = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(addressFrameManager), 0)) as TextView
        // leftPadding 26 leaves room for the map icon laid over at leftMargin 8 with width 14. The
        // level and active pills repeat the same padding, size and 24dp height.
        address.verticalPadding = address.context.dip(4)
        address.leftPadding = address.context.dip(26)
        address.rightPadding = address.context.dip(8)
        address.textSize = 10f
        address.typeface = Typeface.DEFAULT_BOLD
        address.textColorResource = R.color.black_7f
        address.backgroundResource = R.drawable.bg_radius_12_solid_white
        address.gravity = Gravity.CENTER_VERTICAL
        AnkoInternals.addView(addressFrameManager, address)
        val addressParams = FrameLayout.LayoutParams(wrapContent, addressFrame.context.dip(24))
        addressParams.gravity = Gravity.CENTER_VERTICAL
        address.layoutParams = addressParams
        addressText = address
        val mapIcon = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(addressFrameManager), 0)) as ImageView
        mapIcon.backgroundResource = R.drawable.profile_icon_map
        AnkoInternals.addView(addressFrameManager, mapIcon)
        val mapIconParams = FrameLayout.LayoutParams(addressFrame.context.dip(14), addressFrame.context.dip(14))
        mapIconParams.leftMargin = addressFrame.context.dip(8)
        mapIconParams.gravity = Gravity.CENTER_VERTICAL
        mapIcon.layoutParams = mapIconParams
        AnkoInternals.addView(infoManager, addressFrame)
        addressFrame.layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
        addressLayout = addressFrame

        val levelFrame = `C$$Anko$Factories$Sdk25ViewGroup`.FRAME_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(infoManager), 0)) as _FrameLayout
        val levelFrameManager = levelFrame as ViewManager
        val level = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(levelFrameManager), 0)) as TextView
        level.verticalPadding = level.context.dip(4)
        level.leftPadding = level.context.dip(26)
        level.rightPadding = level.context.dip(8)
        level.textSize = 10f
        level.typeface = Typeface.DEFAULT_BOLD
        level.textColorResource = R.color.profile_lotto_level
        level.backgroundResource = R.drawable.bg_radius_12_solid_white
        level.gravity = Gravity.CENTER_VERTICAL
        AnkoInternals.addView(levelFrameManager, level)
        val levelParams = FrameLayout.LayoutParams(wrapContent, levelFrame.context.dip(24))
        levelParams.gravity = Gravity.CENTER_VERTICAL
        level.layoutParams = levelParams
        levelText = level
        val levelImage = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(levelFrameManager), 0)) as ImageView
        levelImage.backgroundResource = R.drawable.profile_icon_level
        AnkoInternals.addView(levelFrameManager, levelImage)
        val levelImageParams = FrameLayout.LayoutParams(levelFrame.context.dip(14), levelFrame.context.dip(14))
        levelImageParams.leftMargin = levelFrame.context.dip(8)
        levelImageParams.gravity = Gravity.CENTER_VERTICAL
        levelImage.layoutParams = levelImageParams
        levelIcon = levelImage
        AnkoInternals.addView(infoManager, levelFrame)
        val levelFrameParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
        // A 4dp left margin spaces each pill after the first one.
        levelFrameParams.leftMargin = infoRow.context.dip(4)
        levelFrame.layoutParams = levelFrameParams
        levelLayout = levelFrame

        val activeFrame = `C$$Anko$Factories$Sdk25ViewGroup`.FRAME_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(infoManager), 0)) as _FrameLayout
        val activeFrameManager = activeFrame as ViewManager
        val active = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(activeFrameManager), 0)) as TextView
        active.verticalPadding = active.context.dip(4)
        active.leftPadding = active.context.dip(26)
        active.rightPadding = active.context.dip(8)
        active.textSize = 10f
        active.typeface = Typeface.DEFAULT_BOLD
        active.textColorResource = R.color.grape_red
        active.backgroundResource = R.drawable.bg_radius_12_solid_white
        active.gravity = Gravity.CENTER_VERTICAL
        AnkoInternals.addView(activeFrameManager, active)
        val activeParams = FrameLayout.LayoutParams(wrapContent, activeFrame.context.dip(24))
        activeParams.gravity = Gravity.CENTER_VERTICAL
        active.layoutParams = activeParams
        activeUserText = active
        val hot = `C$$Anko$Factories$Sdk25View`.IMAGE_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(activeFrameManager), 0)) as ImageView
        hot.backgroundResource = R.drawable.profile_icon_hot
        AnkoInternals.addView(activeFrameManager, hot)
        val hotParams = FrameLayout.LayoutParams(activeFrame.context.dip(14), activeFrame.context.dip(14))
        hotParams.leftMargin = activeFrame.context.dip(8)
        hotParams.gravity = Gravity.CENTER_VERTICAL
        hot.layoutParams = hotParams
        hotIcon = hot
        AnkoInternals.addView(infoManager, activeFrame)
        val activeFrameParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
        activeFrameParams.leftMargin = infoRow.context.dip(4)
        activeFrame.layoutParams = activeFrameParams
        activeUserLayout = activeFrame

        AnkoInternals.addView(avatarColumnManager, infoRow)
        val infoParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
        infoParams.gravity = Gravity.CENTER_HORIZONTAL
        infoParams.topMargin = avatarColumn.context.dip(12)
        infoRow.layoutParams = infoParams
        userInfoLayout = infoRow

        AnkoInternals.addView(headerManager, avatarColumn)
        avatarColumn.layoutParams = FrameLayout.LayoutParams(matchParent, wrapContent)

        // The stats row alternates label, value, label, value. Labels use 12sp text with 18dp top
        // padding, and values use 20sp text with 16dp top padding.
        val statsRow = `C$$Anko$Factories$Sdk25ViewGroup`.LINEAR_LAYOUT(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(headerManager), 0)) as _LinearLayout
        statsRow.orientation = LinearLayout.HORIZONTAL
        val statsManager = statsRow as ViewManager

        val lollipopLabel = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(statsManager), 0)) as TextView
        lollipopLabel.textSize = 12f
        lollipopLabel.textColorResource = R.color.profile_bottom_tv
        lollipopLabel.topPadding = lollipopLabel.context.dip(18)
        lollipopLabel.setText(R.string.profile_lollipop)
        AnkoInternals.addView(statsManager, lollipopLabel)

        val lollipop = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(statsManager), 0)) as TextView
        lollipop.textSize = 20f
        lollipop.typeface = Typeface.DEFAULT_BOLD
        lollipop.textColorResource = R.color.black_3f
        // A shadow with zero x and y offset draws an even halo around the value, unlike the 1dp
        // downward shadow on the username.
        lollipop.setShadowLayer(2f, 0f, 0f, android.support.v4.content.ContextCompat.getColor(ankoContext.ctx, R.color.black))
        lollipop.leftPadding = lollipop.context.dip(4)
        // An 8dp right padding separates this value from the fans label. The fans value is last
        // and has no right padding.
        lollipop.rightPadding = lollipop.context.dip(8)
        lollipop.topPadding = lollipop.context.dip(16)
        AnkoInternals.addView(statsManager, lollipop)
        lollipopText = lollipop

        val fansLabel = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(statsManager), 0)) as TextView
        fansLabel.textSize = 12f
        fansLabel.textColorResource = R.color.profile_bottom_tv
        fansLabel.topPadding = fansLabel.context.dip(18)
        fansLabel.setText(R.string.profile_fans)
        AnkoInternals.addView(statsManager, fansLabel)

        val fans = `C$$Anko$Factories$Sdk25View`.TEXT_VIEW(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(statsManager), 0)) as TextView
        fans.textSize = 20f
        fans.typeface = Typeface.DEFAULT_BOLD
        fans.textColorResource = R.color.black_3f
        fans.setShadowLayer(2f, 0f, 0f, android.support.v4.content.ContextCompat.getColor(ankoContext.ctx, R.color.black))
        fans.leftPadding = fans.context.dip(4)
        fans.topPadding = fans.context.dip(16)
        AnkoInternals.addView(statsManager, fans)
        fansText = fans

        AnkoInternals.addView(headerManager, statsRow)
        val statsParams = FrameLayout.LayoutParams(wrapContent, wrapContent)
        // Anchored to the bottom center of the header, so it sits at the bottom of the fixed 224dp
        // height whatever the avatar column shows.
        statsParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        statsRow.layoutParams = statsParams

        AnkoInternals.addView(rootManager, header)
        // The header height is fixed at 224dp, so the buttons, the avatar column and the stats row
        // all share that space.
        header.layoutParams = LinearLayout.LayoutParams(matchParent, ankoContext.ctx.dip(224))
    }

    /**
     * Puts the card into its signed-out state. It can run repeatedly, because every step sets a
     * value instead of adding to one.
     */
    private fun showGuestView() {
        // topMargin 56 here, against 16 in renderProfile, lowers the avatar when the username and
        // info row are hidden.
        avatarCard.layoutParams = LinearLayout.LayoutParams(context.dip(64), context.dip(64)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = context.dip(56)
        }
        // Stops the avatar from handling taps, so a large-photo listener left by an earlier
        // renderProfile does not fire for a guest.
        avatarImage.isClickable = false
        // Loads the bundled default avatar resource instead of a URL.
        ImageViewKt.loadImage(avatarImage, R.drawable.user_default_avatar, 0, 0, context.dip(32),
                R.color.image_placeholder, R.drawable.error_image_layer_list, ImageView.ScaleType.CENTER_CROP,
                android.support.v4.content.ContextCompat.getColor(context, R.color.white), context.dip(3))

        ViewExtensionsKt.show(loginButton)
        ViewExtensionsKt.hide(introButton)
        ViewExtensionsKt.hide(profileEditButton)
        ViewExtensionsKt.hide(usernameText)
        ViewExtensionsKt.hide(userInfoLayout)

        // Guest counts use profile_statistic_placeholder, which is a different resource from the
        // one renderProfile uses for empty counts.
        lollipopText.setText(R.string.profile_statistic_placeholder)
        fansText.setText(R.string.profile_statistic_placeholder)

        // Tapping anywhere on the card asks for login. The cast means this view must be created
        // with an Activity context, or the tap throws ClassCastException. renderProfile removes
        // this listener.
        setOnClickListener {
            LoginManager.INSTANCE.requireLogin(context as Activity)
        }
    }

    /**
     * Shows a signed-in user's profile. Every listener set here captures this profile, and each
     * call replaces them, so taps always use the most recently rendered data.
     */
    private fun renderProfile(profile: ZaltalinUserProfileVO) {
        ViewExtensionsKt.show(usernameText)
        ViewExtensionsKt.show(introButton)
        ViewExtensionsKt.show(profileEditButton)
        ViewExtensionsKt.show(userInfoLayout)
        ViewExtensionsKt.hide(loginButton)
        // The layout params are set again because showGuestView may have left the 56dp guest
        // margin.
        avatarCard.layoutParams = LinearLayout.LayoutParams(context.dip(64), context.dip(64)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = context.dip(16)
        }
        // Loads profile.photoUrl. In the slot where showGuestView passes an error layer list, this
        // call passes the default avatar resource.
        ImageViewKt.loadImage(avatarImage, profile.photoUrl, 0, 0, context.dip(32),
                R.drawable.bg_circle_image_placeholder, R.drawable.user_default_avatar, ImageView.ScaleType.CENTER_CROP,
                android.support.v4.content.ContextCompat.getColor(context, R.color.white), context.dip(3))
        // Setting a listener also makes the avatar clickable again after showGuestView turned that
        // off. When bigPhotoUrl is empty, the tap does nothing.
        avatarImage.setOnClickListener {
            if (profile.bigPhotoUrl.isNotEmpty()) {
                ZaltalinRouterKt.openLargePhoto(context, arrayListOf(profile.bigPhotoUrl), 0)
            }
        }

        usernameText.text = profile.nickName
        // Counts arrive as strings. An empty one shows profile_user_statistic_placeholder; for
        // example, fansCount "" shows the placeholder and "12" shows 12.
        if (profile.bangCountDesc.isEmpty()) {
            lollipopText.setText(R.string.profile_user_statistic_placeholder)
        } else {
            lollipopText.text = profile.bangCountDesc
        }
        if (profile.fansCount.isEmpty()) {
            fansText.setText(R.string.profile_user_statistic_placeholder)
        } else {
            fansText.text = profile.fansCount
        }

        // regionName is inserted into the profile_user_address_prefix format string. An empty
        // region hides the whole address pill.
        if (profile.regionName.isNotEmpty()) {
            ViewExtensionsKt.show(addressLayout)
            addressText.text = String.format(context.getString(R.string.profile_user_address_prefix), profile.regionName)
        } else {
            ViewExtensionsKt.hide(addressLayout)
        }

        // The level pill needs both a non-null userLevelVO and a non-empty levelName. When either
        // fails, only the text and icon are hidden, and levelLayout's own visibility is left as it
        // was.
        if (profile.userLevelVO != null &&
                !profile.userLevelVO?.levelName.isNullOrEmpty()) {
            levelText.text = profile.userLevelVO?.levelName
            ViewExtensionsKt.show(levelText)
            ViewExtensionsKt.show(levelIcon)
        } else {
            ViewExtensionsKt.hide(levelIcon)
            ViewExtensionsKt.hide(levelText)
        }

        // The active pill follows the same two-part check, but shows or hides its whole frame.
        if (profile.activeUserVO != null &&
                !profile.activeUserVO?.desc.isNullOrEmpty()) {
            activeUserText.text = profile.activeUserVO?.desc
            ViewExtensionsKt.show(activeUserLayout)
        } else {
            ViewExtensionsKt.hide(activeUserLayout)
        }

        // A new dialog is built on each tap from the captured profile. Its negative button
        // dismisses it, and a touch outside cancels it.
        introButton.setOnClickListener {
            val dialog = UserProfileDialog(context, R.style.Theme_Zaltalin_Dialog)
            dialog.setNickname(profile.nickName)
                    .setAvatar(profile.photoUrl)
                    .setIntro(profile.intro)
                    .setNegativeButton("關閉", R.color.black_7f) {
                        it.dismiss()
                    }
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
        profileEditButton.setOnClickListener {
            ZaltalinRouterKt.openProfileEdit(context)
        }

        // Removes the login listener that showGuestView set on the card, so a signed-in tap on the
        // card no longer asks for login.
        setOnClickListener(null)
    }

    /**
     * Starts following the login user. Call unsubscribe before calling this again, because the
     * field keeps only the latest subscription.
     */
    fun subscribeUser() {
        // Emissions are moved to the main thread because both render methods change views.
        userSubscription = MainBoard.observeLoginUser()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    if (it != null) {
                        // toProfileVO converts the user into the VO that renderProfile reads.
                        renderProfile(ZaltalinUser.toProfileVO(it))
                    } else {
                        showGuestView()
                    }
                }

        // Draws the guest state right away when nobody is logged in, so that case does not wait
        // for an emission. If the stream also emits null, showGuestView runs twice with the same
        // result.
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            showGuestView()
        }
    }

    /**
     * Stops further renders from the login stream. It does nothing when there is no subscription,
     * and clearing the field lets subscribeUser start again.
     */
    fun unsubscribe() {
        userSubscription?.unsubscribe()
        userSubscription = null
    }

}
