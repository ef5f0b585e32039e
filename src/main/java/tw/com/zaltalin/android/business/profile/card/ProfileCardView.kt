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
import org.a.a.l
import org.a.a.q
import org.a.a.w
import tw.com.zaltalin.android.base.UserSession
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.base.status.ZaltalinUser
import tw.com.zaltalin.android.custom.navigation.hide
import tw.com.zaltalin.android.custom.navigation.loadImage
import tw.com.zaltalin.android.custom.navigation.openLargePhoto
import tw.com.zaltalin.android.custom.navigation.openProfileEdit
import tw.com.zaltalin.android.custom.navigation.show
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory
import tw.com.zaltalin.ipeenapp.R

/**
 * Profile header card. init builds the whole view tree, and subscribeUser switches it between
 * guest and logged-in states.
 */
class ProfileCardView(context: Context) : w(context) {

    private lateinit var introButton: FrameLayout
    private lateinit var profileEditButton: FrameLayout

    private lateinit var avatarImage: ImageView
    private lateinit var avatarCard: CardView
    private lateinit var usernameText: TextView
    private lateinit var loginButton: TextView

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
     * This holds the current user subscription so unsubscribe can release it. It is null when
     * nothing is subscribed.
     */
    private var userSubscription: Subscription? = null

    init {
        val ankoContext = org.a.a.d_2.a.a(this)
        orientation = LinearLayout.VERTICAL
        l.b(this, R.drawable.profile_card_bg)
        val rootManager = ankoContext as ViewManager

        // header holding the buttons, the avatar column and the statistics row
        val header = org.a.a.c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0)) as q
        val headerManager = header as ViewManager

        val intro = org.a.a.c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(headerManager), 0)) as q
        org.a.a.h.a(intro, SelectorDrawableFactory.newBuilder(context)
                .setStates(R.drawable.bg_edit_profile_info_normal,
                        R.drawable.bg_edit_profile_info_normal,
                        R.drawable.bg_edit_profile_info_pressed)
                .build())
        val introManager = intro as ViewManager
        val introLabel = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(introManager), 0)) as TextView
        introLabel.textSize = 12f
        org.a.a.h.a(introLabel, R.color.white)
        introLabel.setText(R.string.profile_intro)
        org.a.a.c.a_2.a.a(introManager, introLabel)
        val introLabelParams = FrameLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        introLabelParams.leftMargin = org.a.a.j.a(intro.context, 26)
        introLabelParams.gravity = Gravity.CENTER_VERTICAL
        introLabel.layoutParams = introLabelParams
        val userIcon = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(introManager), 0)) as ImageView
        l.b(userIcon, R.drawable.profile_icon_user)
        org.a.a.c.a_2.a.a(introManager, userIcon)
        val userIconParams = FrameLayout.LayoutParams(org.a.a.j.a(intro.context, 14), org.a.a.j.a(intro.context, 14))
        userIconParams.leftMargin = org.a.a.j.a(intro.context, 8)
        userIconParams.gravity = Gravity.CENTER_VERTICAL
        userIcon.layoutParams = userIconParams
        org.a.a.c.a_2.a.a(headerManager, intro)
        // The 53 right margin clears the edit button at the same end, 12 margin + 33 width = 45,
        // plus an 8 gap. Both buttons share the 12 top margin so they line up.
        val introParams = FrameLayout.LayoutParams(org.a.a.j.a(header.context, 60), org.a.a.j.a(header.context, 24))
        introParams.gravity = Gravity.END
        introParams.rightMargin = org.a.a.j.a(header.context, 53)
        introParams.topMargin = org.a.a.j.a(header.context, 12)
        intro.layoutParams = introParams
        introButton = intro

        val edit = org.a.a.c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(headerManager), 0)) as q
        // The edit button starts hidden and is shown only by renderProfile.
        edit.hide()
        org.a.a.h.a(edit, SelectorDrawableFactory.newBuilder(context)
                .setStates(R.drawable.bg_edit_profile_info_normal,
                        R.drawable.bg_edit_profile_info_normal,
                        R.drawable.bg_edit_profile_info_pressed)
                .build())
        val editManager = edit as ViewManager
        val editIcon = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(editManager), 0)) as ImageView
        l.b(editIcon, R.drawable.profile_icon_edit)
        org.a.a.c.a_2.a.a(editManager, editIcon)
        val editIconParams = FrameLayout.LayoutParams(org.a.a.j.a(edit.context, 14), org.a.a.j.a(edit.context, 14))
        editIconParams.gravity = Gravity.CENTER
        editIconParams.leftMargin = org.a.a.j.a(edit.context, 8)
        editIconParams.rightMargin = org.a.a.j.a(edit.context, 8)
        editIcon.layoutParams = editIconParams
        org.a.a.c.a_2.a.a(headerManager, edit)
        val editParams = FrameLayout.LayoutParams(org.a.a.j.a(header.context, 33), org.a.a.j.a(header.context, 24))
        editParams.gravity = Gravity.END
        editParams.rightMargin = org.a.a.j.a(header.context, 12)
        editParams.topMargin = org.a.a.j.a(header.context, 12)
        edit.layoutParams = editParams
        profileEditButton = edit

        val avatarColumn = org.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(headerManager), 0)) as w
        val avatarColumnManager = avatarColumn as ViewManager
        val cardContext = org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(avatarColumnManager), 0)
        val card = CardView(cardContext)
        card.cardElevation = 8f
        // Radius 32 is half of the 64 by 64 size given in showGuestView and renderProfile, which
        // makes the card a circle. loadImage uses the same radius of 32 for the image.
        card.radius = org.a.a.j.a(card.context, 32).toFloat()
        val cardManager = card as ViewManager
        val cardContent = org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(cardManager), 0)) as w
        val cardContentManager = cardContent as ViewManager
        val avatar = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(cardContentManager), 0)) as ImageView
        org.a.a.c.a_2.a.a(cardContentManager, avatar)
        // The avatar fills the card, so the card's circular shape clips it.
        avatar.layoutParams = LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.a())
        avatarImage = avatar
        org.a.a.c.a_2.a.a(cardManager, cardContent)
        // The card gets no size here. Its layout params come only from showGuestView or
        // renderProfile, one of which subscribeUser calls.
        org.a.a.c.a_2.a.a(avatarColumnManager, card)
        avatarCard = card

        val username = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(avatarColumnManager), 0)) as TextView
        // The name starts hidden and the login label visible, which matches the guest state until
        // a profile arrives.
        username.hide()
        username.textSize = 20f
        username.typeface = Typeface.DEFAULT_BOLD
        org.a.a.h.a(username, R.color.black_3f)
        username.gravity = Gravity.CENTER_HORIZONTAL
        username.setShadowLayer(2f, 0f, 1f, android.support.v4.content.ContextCompat.getColor(ankoContext.a(), R.color.black))
        org.a.a.c.a_2.a.a(avatarColumnManager, username)
        val usernameParams = LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b())
        usernameParams.topMargin = org.a.a.j.a(avatarColumn.context, 8)
        username.layoutParams = usernameParams
        usernameText = username

        val login = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(avatarColumnManager), 0)) as TextView
        login.textSize = 20f
        login.typeface = Typeface.DEFAULT_BOLD
        org.a.a.h.a(login, R.color.black_3f)
        login.gravity = Gravity.CENTER_HORIZONTAL
        login.setShadowLayer(2f, 0f, 1f, android.support.v4.content.ContextCompat.getColor(ankoContext.a(), R.color.black))
        login.setText(R.string.profile_my_login)
        org.a.a.c.a_2.a.a(avatarColumnManager, login)
        val loginParams = LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b())
        loginParams.topMargin = org.a.a.j.a(avatarColumn.context, 8)
        login.layoutParams = loginParams
        loginButton = login

        val infoRow = org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(avatarColumnManager), 0)) as w
        // The info row stays hidden until renderProfile shows it. Its three frames are then shown
        // or hidden one by one.
        infoRow.hide()
        infoRow.orientation = LinearLayout.HORIZONTAL
        val infoManager = infoRow as ViewManager

        val addressFrame = org.a.a.c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(infoManager), 0)) as q
        val addressFrameManager = addressFrame as ViewManager
        val address = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(addressFrameManager), 0)) as TextView
        org.a.a.h.g(address, org.a.a.j.a(address.context, 4))
        org.a.a.h.b(address, org.a.a.j.a(address.context, 26))
        org.a.a.h.d(address, org.a.a.j.a(address.context, 8))
        address.textSize = 10f
        address.typeface = Typeface.DEFAULT_BOLD
        org.a.a.h.a(address, R.color.black_7f)
        l.b(address, R.drawable.bg_radius_12_solid_white)
        address.gravity = Gravity.CENTER_VERTICAL
        org.a.a.c.a_2.a.a(addressFrameManager, address)
        val addressParams = FrameLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.j.a(addressFrame.context, 24))
        addressParams.gravity = Gravity.CENTER_VERTICAL
        address.layoutParams = addressParams
        addressText = address
        val mapIcon = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(addressFrameManager), 0)) as ImageView
        l.b(mapIcon, R.drawable.profile_icon_map)
        org.a.a.c.a_2.a.a(addressFrameManager, mapIcon)
        val mapIconParams = FrameLayout.LayoutParams(org.a.a.j.a(addressFrame.context, 14), org.a.a.j.a(addressFrame.context, 14))
        mapIconParams.leftMargin = org.a.a.j.a(addressFrame.context, 8)
        mapIconParams.gravity = Gravity.CENTER_VERTICAL
        mapIcon.layoutParams = mapIconParams
        org.a.a.c.a_2.a.a(infoManager, addressFrame)
        addressFrame.layoutParams = LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        addressLayout = addressFrame

        val levelFrame = org.a.a.c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(infoManager), 0)) as q
        val levelFrameManager = levelFrame as ViewManager
        val level = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(levelFrameManager), 0)) as TextView
        org.a.a.h.g(level, org.a.a.j.a(level.context, 4))
        org.a.a.h.b(level, org.a.a.j.a(level.context, 26))
        org.a.a.h.d(level, org.a.a.j.a(level.context, 8))
        level.textSize = 10f
        level.typeface = Typeface.DEFAULT_BOLD
        org.a.a.h.a(level, R.color.profile_lotto_level)
        l.b(level, R.drawable.bg_radius_12_solid_white)
        level.gravity = Gravity.CENTER_VERTICAL
        org.a.a.c.a_2.a.a(levelFrameManager, level)
        val levelParams = FrameLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.j.a(levelFrame.context, 24))
        levelParams.gravity = Gravity.CENTER_VERTICAL
        level.layoutParams = levelParams
        levelText = level
        val levelImage = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(levelFrameManager), 0)) as ImageView
        l.b(levelImage, R.drawable.profile_icon_level)
        org.a.a.c.a_2.a.a(levelFrameManager, levelImage)
        val levelImageParams = FrameLayout.LayoutParams(org.a.a.j.a(levelFrame.context, 14), org.a.a.j.a(levelFrame.context, 14))
        levelImageParams.leftMargin = org.a.a.j.a(levelFrame.context, 8)
        levelImageParams.gravity = Gravity.CENTER_VERTICAL
        levelImage.layoutParams = levelImageParams
        levelIcon = levelImage
        org.a.a.c.a_2.a.a(infoManager, levelFrame)
        val levelFrameParams = LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        // A 4 gap separates the level frame from the address frame. The active-user frame uses the
        // same gap.
        levelFrameParams.leftMargin = org.a.a.j.a(infoRow.context, 4)
        levelFrame.layoutParams = levelFrameParams
        levelLayout = levelFrame

        val activeFrame = org.a.a.c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(infoManager), 0)) as q
        val activeFrameManager = activeFrame as ViewManager
        val active = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(activeFrameManager), 0)) as TextView
        org.a.a.h.g(active, org.a.a.j.a(active.context, 4))
        org.a.a.h.b(active, org.a.a.j.a(active.context, 26))
        org.a.a.h.d(active, org.a.a.j.a(active.context, 8))
        active.textSize = 10f
        active.typeface = Typeface.DEFAULT_BOLD
        org.a.a.h.a(active, R.color.grape_red)
        l.b(active, R.drawable.bg_radius_12_solid_white)
        active.gravity = Gravity.CENTER_VERTICAL
        org.a.a.c.a_2.a.a(activeFrameManager, active)
        val activeParams = FrameLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.j.a(activeFrame.context, 24))
        activeParams.gravity = Gravity.CENTER_VERTICAL
        active.layoutParams = activeParams
        activeUserText = active
        val hot = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(activeFrameManager), 0)) as ImageView
        l.b(hot, R.drawable.profile_icon_hot)
        org.a.a.c.a_2.a.a(activeFrameManager, hot)
        val hotParams = FrameLayout.LayoutParams(org.a.a.j.a(activeFrame.context, 14), org.a.a.j.a(activeFrame.context, 14))
        hotParams.leftMargin = org.a.a.j.a(activeFrame.context, 8)
        hotParams.gravity = Gravity.CENTER_VERTICAL
        hot.layoutParams = hotParams
        hotIcon = hot
        org.a.a.c.a_2.a.a(infoManager, activeFrame)
        val activeFrameParams = LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        activeFrameParams.leftMargin = org.a.a.j.a(infoRow.context, 4)
        activeFrame.layoutParams = activeFrameParams
        activeUserLayout = activeFrame

        org.a.a.c.a_2.a.a(avatarColumnManager, infoRow)
        val infoParams = LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        infoParams.gravity = Gravity.CENTER_HORIZONTAL
        infoParams.topMargin = org.a.a.j.a(avatarColumn.context, 12)
        infoRow.layoutParams = infoParams
        userInfoLayout = infoRow

        org.a.a.c.a_2.a.a(headerManager, avatarColumn)
        // The column is given full width, so its children can center horizontally through their
        // own gravity.
        avatarColumn.layoutParams = FrameLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b())

        val statsRow = org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(headerManager), 0)) as w
        statsRow.orientation = LinearLayout.HORIZONTAL
        val statsManager = statsRow as ViewManager

        val lollipopLabel = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(statsManager), 0)) as TextView
        lollipopLabel.textSize = 12f
        org.a.a.h.a(lollipopLabel, R.color.profile_bottom_tv)
        org.a.a.h.e(lollipopLabel, org.a.a.j.a(lollipopLabel.context, 18))
        lollipopLabel.setText(R.string.profile_lollipop)
        org.a.a.c.a_2.a.a(statsManager, lollipopLabel)

        val lollipop = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(statsManager), 0)) as TextView
        lollipop.textSize = 20f
        lollipop.typeface = Typeface.DEFAULT_BOLD
        org.a.a.h.a(lollipop, R.color.black_3f)
        lollipop.setShadowLayer(2f, 0f, 0f, android.support.v4.content.ContextCompat.getColor(ankoContext.a(), R.color.black))
        org.a.a.h.b(lollipop, org.a.a.j.a(lollipop.context, 4))
        org.a.a.h.d(lollipop, org.a.a.j.a(lollipop.context, 8))
        org.a.a.h.e(lollipop, org.a.a.j.a(lollipop.context, 16))
        org.a.a.c.a_2.a.a(statsManager, lollipop)
        lollipopText = lollipop

        val fansLabel = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(statsManager), 0)) as TextView
        fansLabel.textSize = 12f
        org.a.a.h.a(fansLabel, R.color.profile_bottom_tv)
        org.a.a.h.e(fansLabel, org.a.a.j.a(fansLabel.context, 18))
        fansLabel.setText(R.string.profile_fans)
        org.a.a.c.a_2.a.a(statsManager, fansLabel)

        val fans = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(statsManager), 0)) as TextView
        fans.textSize = 20f
        fans.typeface = Typeface.DEFAULT_BOLD
        org.a.a.h.a(fans, R.color.black_3f)
        fans.setShadowLayer(2f, 0f, 0f, android.support.v4.content.ContextCompat.getColor(ankoContext.a(), R.color.black))
        org.a.a.h.b(fans, org.a.a.j.a(fans.context, 4))
        org.a.a.h.e(fans, org.a.a.j.a(fans.context, 16))
        org.a.a.c.a_2.a.a(statsManager, fans)
        fansText = fans

        org.a.a.c.a_2.a.a(headerManager, statsRow)
        val statsParams = FrameLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        // The stats row is pinned to the bottom center of the 224-high header, under the avatar
        // column.
        statsParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        statsRow.layoutParams = statsParams

        org.a.a.c.a_2.a.a(rootManager, header)
        // The header height is fixed at 224. The buttons, avatar column and stats row are all
        // positioned inside it by gravity and margins.
        header.layoutParams = LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.j.a(ankoContext.a(), 224))
    }

    /**
     * This resets to the logged-out state. It must hide every view that renderProfile shows,
     * because the two can alternate on the same instance.
     */
    private fun showGuestView() {
        // The top margin of 56 (16 when logged in) moves the avatar down because the name and info
        // row are hidden below it.
        avatarCard.layoutParams = LinearLayout.LayoutParams(org.a.a.j.a(context, 64), org.a.a.j.a(context, 64)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = org.a.a.j.a(context, 56)
        }
        // Turning off clickability after renderProfile has set a listener keeps a tap on the
        // avatar from opening the large photo. The tap reaches the card instead, which starts the
        // login.
        avatarImage.isClickable = false
        avatarImage.loadImage(R.drawable.user_default_avatar,
                radius = org.a.a.j.a(context, 32),
                borderWidth = org.a.a.j.a(context, 3),
                borderColor = android.support.v4.content.ContextCompat.getColor(context, R.color.white))

        loginButton.show()
        introButton.hide()
        profileEditButton.hide()
        usernameText.hide()
        userInfoLayout.hide()

        // Guests get profile_statistic_placeholder, while a logged-in user with an empty count
        // gets profile_user_statistic_placeholder.
        lollipopText.setText(R.string.profile_statistic_placeholder)
        fansText.setText(R.string.profile_statistic_placeholder)

        setOnClickListener {
            // The context is cast to Activity on every tap, so this view must be built with an
            // Activity context or the click throws.
            LoginManager.requireLogin(context as Activity)
        }
    }

    /**
     * This fills the card from one profile. Listeners set here capture this profile, so the next
     * render replaces them with fresh data.
     */
    private fun renderProfile(profile: ZaltalinUserProfileVO) {
        usernameText.show()
        introButton.show()
        profileEditButton.show()
        userInfoLayout.show()
        loginButton.hide()
        avatarCard.layoutParams = LinearLayout.LayoutParams(org.a.a.j.a(context, 64), org.a.a.j.a(context, 64)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = org.a.a.j.a(context, 16)
        }
        // placeholderResId shows while loading, and fallbackResId applies when the photo URL
        // cannot be loaded.
        avatarImage.loadImage(profile.photoUrl,
                radius = org.a.a.j.a(context, 32),
                borderWidth = org.a.a.j.a(context, 3),
                borderColor = android.support.v4.content.ContextCompat.getColor(context, R.color.white),
                placeholderResId = R.drawable.bg_circle_image_placeholder,
                fallbackResId = R.drawable.user_default_avatar)
        avatarImage.setOnClickListener {
            // With an empty bigPhotoUrl the tap is ignored rather than opening the viewer with an
            // empty list entry.
            if (profile.bigPhotoUrl.isNotEmpty()) {
                context.openLargePhoto(listOf(profile.bigPhotoUrl))
            }
        }

        usernameText.text = profile.nickName
        // An empty bangCountDesc or fansCount shows the placeholder string instead of a blank
        // value.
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

        if (profile.regionName.isNotEmpty()) {
            addressLayout.show()
            // regionName is inserted into the profile_user_address_prefix format string. The frame
            // shows only when regionName is not empty.
            addressText.text = String.format(context.getString(R.string.profile_user_address_prefix), profile.regionName)
        } else {
            addressLayout.hide()
        }

        // A null userLevelVO or an empty levelName hides the text and icon one by one. levelLayout
        // itself keeps its visibility.
        if (profile.userLevelVO != null &&
                !profile.userLevelVO?.levelName.isNullOrEmpty()) {
            levelText.text = profile.userLevelVO?.levelName
            levelText.show()
            levelIcon.show()
        } else {
            levelIcon.hide()
            levelText.hide()
        }

        // This branch hides the whole activeUserLayout frame, icon included, when activeUserVO or
        // its desc is null or empty.
        if (profile.activeUserVO != null &&
                !profile.activeUserVO?.desc.isNullOrEmpty()) {
            activeUserText.text = profile.activeUserVO?.desc
            activeUserLayout.show()
        } else {
            activeUserLayout.hide()
        }

        // A new dialog is built on each tap from the captured profile. A tap outside cancels it,
        // as does the close button.
        introButton.setOnClickListener {
            val dialog = UserProfileDialog(context)
            dialog.setNickname(profile.nickName)
                    .setAvatar(profile.photoUrl)
                    .setIntro(profile.intro)
                    .setNegativeButton("關閉") {
                        it.dismiss()
                    }
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
        profileEditButton.setOnClickListener {
            context.openProfileEdit()
        }

        // This clears the login listener left by showGuestView, so tapping the card while logged
        // in does nothing. Only the intro, edit and avatar views keep their own listeners.
        setOnClickListener(null)
    }

    /**
     * Each value from UserSession redraws the card: a user renders the profile and null switches
     * to the guest view. The lambda holds this view, so callers pair this with unsubscribe when
     * the view goes away.
     */
    fun subscribeUser() {
        userSubscription = UserSession.observeUser()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .c {
                    if (it != null) {
                        renderProfile(ZaltalinUser.toProfileVO(it))
                    } else {
                        showGuestView()
                    }
                }

        // When logged out, the guest state is applied right away, whether or not the observer has
        // reported null yet. Running showGuestView twice only sets the same state again.
        if (!LoginManager.isLoggedIn()) {
            showGuestView()
        }
    }

    /**
     * This may be called with nothing subscribed. The null-safe call does nothing then, and the
     * reset makes a second call a no-op too.
     */
    fun unsubscribe() {
        userSubscription?.unsubscribe()
        userSubscription = null
    }

}
