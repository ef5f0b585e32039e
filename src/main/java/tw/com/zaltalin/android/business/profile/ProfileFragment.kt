/*
 * Builds the profile home screen in code with Anko and keeps it in step with the login state and
 * three server requests. onCreateView lays out a title bar with a message bell and red dot. Below
 * it is a scrolling column holding the user card, two lottery views, an icon row, four count
 * entries and a server-driven function list. onActivityCreated loads the function list and
 * subscribes to login changes, and onResume refreshes the profile and the lottery entry. Profile
 * results write counts into the entries and toggle the red dot through onRefresh or onRetry, which
 * also pass the call to a host activity that implements RefreshCallback.
 */
package tw.com.zaltalin.android.business.profile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.zaltalin.android.nethawk.bean.ZaltalinProfileFuncModule
import com.zaltalin.android.nethawk.bean.ZaltalinProfileFuncResponse
import com.zaltalin.android.nethawk.bean.ZaltalinProfileLotteryEntryModule
import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileResponse
import com.zaltalin.android.nethawk.request.GetProfileGET
import com.zaltalin.android.nethawk.request.ProfileFuncListGET
import com.zaltalin.android.nethawk.request.ProfileLotteryEntryGET
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalScrollView
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toast
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import tw.com.zaltalin.android.base.AppInfo
import tw.com.zaltalin.android.base.BaseFragment
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.MainBoard
import tw.com.zaltalin.android.base.dialog.TextInputDialog
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.business.profile.listener.RefreshCallback
import tw.com.zaltalin.android.business.profile.card.LottoSignInView
import tw.com.zaltalin.android.business.profile.card.ProfileCardView
import tw.com.zaltalin.android.business.profile.card.ProfileIconView
import tw.com.zaltalin.android.business.profile.card.ProfileItemView
import tw.com.zaltalin.android.business.profile.card.ProfileLotteryView
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.ipeenapp.R
import org.jetbrains.anko.support.v4.dip as fragmentDip

/**
 * 个人中心主页
 */

class ProfileFragment:BaseFragment(), RefreshCallback {
    /**
     * Icon row inside the horizontal scroller. renderFuncModule fills it and shows it.
     */
    private lateinit var mLlIconEntry:LinearLayout
    private lateinit var mEntryReview: ProfileItemView
    private lateinit var mEntryBlog: ProfileItemView
    private lateinit var mEntryFans: ProfileItemView
    private lateinit var mEntryAttention: ProfileItemView
    /**
     * Container that renderFuncModule rebuilds from the server groups. It is also where
     * addFeedbackEntry puts the debug item.
     */
    private lateinit var mLlFuncEntry:LinearLayout
    /**
     * Dot on the bell. onRefresh shows it and onRetry makes it invisible.
     */
    private lateinit var mRedDot:View
    private lateinit var scrollView:NestedScrollView
    /**
     * Shadow strip just below the title bar. It is shown only while the list is scrolled away from
     * the top.
     */
    private lateinit var mTbShadowView:View
    /**
     * At most one of the two lottery views is shown at a time. loadLotteryEntry picks it by login
     * state.
     */
    private lateinit var mLottoSignOutView:ProfileLotteryView
    private lateinit var mLottoSignInView:LottoSignInView
    /**
     * Its subscription starts when it is built in onCreateView and ends in onDestroy.
     */
    private lateinit var mMyInfoView: ProfileCardView

    /**
     * Clicks left in the current burst before debug mode turns on. It is reset to 10 whenever a
     * new burst starts.
     */
    private var clickCount: Int = 10
    /**
     * Window length in milliseconds, measured from the first click of a burst.
     */
    private val clickInterval: Int = 2000
    /**
     * Time of the first click in the current burst, not of the latest click. Starting at 0 makes
     * the first click ever begin a burst.
     */
    private var lastClickTime: Long = 0
    /**
     * Keeps addFeedbackEntry from adding the debug item more than once.
     */
    private var feedbackEntryAdded = false
    /**
     * Login-status subscription, kept so onDestroy can end it.
     */
    private var subscription:Subscription? = null
    /**
     * True while a profile request is in flight. loadUserProfile ignores calls made during that
     * time.
     */
    private var loading = false

    companion object {
        fun create():ProfileFragment = ProfileFragment()
    }

    /**
     * The scroll view and the shadow both get a top margin equal to the 56dp title height, so they
     * start right under the title bar. The shadow is added after the scroll view, so the frame
     * layout draws it on top of the scrolled content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val titleHeight = fragmentDip(56)
        return UI {
            frameLayout {
                relativeLayout {
                    backgroundColor = ContextCompat.getColor(context, R.color.gray_f5)
                    textView {
                        textSize = 20f
                        textColor = ContextCompat.getColor(context, R.color.black_3f)
                        gravity = Gravity.CENTER
                        textResource = R.string.profile_title
                        // 短时间内连续点击标题即开启调试模式
                        setOnClickListener {
                            val currentTime = System.currentTimeMillis()
                            // A click more than 2000 ms after the burst's first click starts a new
                            // burst. Example: the first click at t=0 sets the count to 10, and ten
                            // more clicks before t=2000 bring it to 0 and turn debug mode on, so
                            // eleven clicks are needed in all. Later clicks in the same burst push
                            // the count below 0 and repeat the toast, but addFeedbackEntry's flag
                            // keeps the debug item single.
                            if (currentTime - lastClickTime > clickInterval) {
                                lastClickTime = currentTime
                                clickCount = 10
                            } else{
                                clickCount--
                                if (clickCount <= 0) {
                                    AppInfo.INSTANCE.setDebugMode(true)
                                    toast("Debug")
                                    addFeedbackEntry()
                                }
                            }
                        }
                    }.lparams(width = matchParent, height = wrapContent) {
                        centerInParent()
                    }
                    // The bell opens the message list when the user is logged in and otherwise
                    // asks for login.
                    frameLayout {
                        backgroundResource = R.drawable.common_title_btn_selector
                        setOnClickListener {
                            if (LoginManager.INSTANCE.isLoggedIn()) {
                                ZaltalinRouterKt.openMessageList(context)
                            } else {
                                LoginManager.INSTANCE.requireLogin(context)
                            }
                        }
                        imageView {
                            id = 18271
                            imageResource = R.drawable.bell_gray
                            scaleType = ImageView.ScaleType.CENTER_INSIDE
                        }.lparams(dip(24), dip(24), Gravity.CENTER)
                        // Starts hidden. It is shown later only when the profile reports unread
                        // messages.
                        mRedDot = view{
                            backgroundResource = R.drawable.red_dot
                            ViewExtensionsKt.makeInvisible(this)
                        }.lparams(dip(8), dip(8), Gravity.TOP or Gravity.RIGHT) {
                            topMargin = dip(10)
                            rightMargin = dip(10)
                        }
                    }.lparams(dip(40), dip(40)) {
                        alignParentRight()
                        centerVertically()
                        rightMargin = dip(8)
                    }
                }.lparams(matchParent, titleHeight)
                scrollView = nestedScrollView {
                    verticalLayout {
                        topPadding = dip(16)
                        backgroundResource = R.color.gray_f5
                        cardView {
                            radius = dip(15).toFloat()
                            cardElevation = 8F
                            // subscribeUser runs in the view's init block, so the card starts
                            // listening as soon as it is built.
                            mMyInfoView = ankoView({ ProfileCardView(it) }, 0) {
                                subscribeUser()
                            }
                        }.lparams(matchParent, wrapContent) {
                            leftMargin = dip(16)
                            rightMargin = dip(16)
                            bottomMargin = dip(8)
                            topMargin = dip(2)
                        }
                        // Both lottery views start hidden, and loadLotteryEntry decides which one
                        // to reveal.
                        mLottoSignInView = ankoView({ LottoSignInView(it) }, 0) {
                            ViewExtensionsKt.hide(this)
                        }.lparams(matchParent, wrapContent)
                        mLottoSignOutView = ankoView({ ProfileLotteryView(it) }, 0) {
                            ViewExtensionsKt.hide(this)
                        }.lparams(matchParent, wrapContent)
                        horizontalScrollView {
                            isHorizontalScrollBarEnabled = false
                            // Starts hidden. renderFuncModule shows it only for a non-empty icon
                            // list.
                            mLlIconEntry = linearLayout {
                                ViewExtensionsKt.hide(this)
                            }.lparams(wrapContent, wrapContent) {
                                margin = dip(8)
                            }
                        }.lparams(matchParent, wrapContent)
                        verticalLayout {
                            mEntryReview = ankoView({ ProfileItemView(it) }, 0) {
                                // The login hint shows the state at creation time.
                                // subscribeLoginState updates all four entries when the state
                                // changes later.
                                setShowLogin(!LoginManager.INSTANCE.isLoggedIn())
                                setTitle(getString(R.string.profile_review)) {
                                    if (LoginManager.INSTANCE.isLoggedIn()) {
                                        // With no reviews, a dialog is shown in place of the empty
                                        // list. Its positive button opens the review editor. The
                                        // count comes from the profile cached in MainBoard.
                                        if (MainBoard.getLoginUser().ugcCount == 0) {
                                            TextInputDialog(context)
                                                    .setMessage(getString(R.string.profile_review_empty_hint))
                                                    .setPositiveButton("馬上分享") {
                                                        ZaltalinRouterKt.openWaitingReviewingList(context)
                                                    }
                                                    .setNegativeButton("下次吧") { it.dismiss() }
                                                    .show()
                                        } else {
                                            ZaltalinRouterKt.openUserReviews(context, "", "")
                                        }
                                    } else {
                                        LoginManager.INSTANCE.requireLogin(context)
                                    }
                                }

                            }.lparams(matchParent, dip(56)) {
                                topMargin = dip(8)
                            }
                            view{
                                backgroundResource = R.color.gray_eb
                            }.lparams(matchParent, dip(1))
                            // Follows the review entry's pattern. With a cached blogCount of 0 a
                            // dialog appears instead of the list, and its positive button starts
                            // the mail intent from sendFeedbackEmail.
                            mEntryBlog = ankoView({ ProfileItemView(it) }, 0) {
                                setShowLogin(!LoginManager.INSTANCE.isLoggedIn())
                                setTitle(getString(R.string.profile_blog)) {
                                    if (LoginManager.INSTANCE.isLoggedIn()) {
                                        if (MainBoard.getLoginUser().blogCount == 0) {
                                            TextInputDialog(context)
                                                    .setMessage(getString(R.string.profile_blog_empty_hint))
                                                    .setPositiveButton("馬上聯繫") {
                                                        sendFeedbackEmail()
                                                    }
                                                    .setNegativeButton("以後吧") { it.dismiss() }
                                                    .show()
                                        } else {
                                            ZaltalinRouterKt.openUserBlogs(context, "", "")
                                        }
                                    } else {
                                        LoginManager.INSTANCE.requireLogin(context)
                                    }
                                }

                            }.lparams(matchParent, dip(56))
                        }
                        verticalLayout {
                            // The follow and fan entries have no count check and only require
                            // login.
                            mEntryAttention = ankoView({ ProfileItemView(it) }, 0) {
                                setShowLogin(!LoginManager.INSTANCE.isLoggedIn())
                                setTitle(getString(R.string.profile_my_attention)) {
                                    if(LoginManager.INSTANCE.isLoggedIn()){
                                        ZaltalinRouterKt.openFollowingList(context)
                                    }else{
                                        LoginManager.INSTANCE.requireLogin(context)
                                    }
                                }
                            }.lparams(matchParent, dip(56))
                            view{
                                backgroundResource = R.color.gray_eb
                            }.lparams(matchParent, dip(1))
                            mEntryFans = ankoView({ ProfileItemView(it) }, 0) {
                                setShowLogin(!LoginManager.INSTANCE.isLoggedIn())
                                setTitle(getString(R.string.profile_fans)) {
                                    if (LoginManager.INSTANCE.isLoggedIn()) {
                                        ZaltalinRouterKt.openFollowerList(context)
                                    } else {
                                        LoginManager.INSTANCE.requireLogin(context)
                                    }
                                }

                            }.lparams(matchParent, dip(56))
                        }.lparams(matchParent, wrapContent) {
                            topMargin = dip(16)
                        }
                        // Left empty here. renderFuncModule and addFeedbackEntry fill it later.
                        mLlFuncEntry = verticalLayout {

                        }.lparams(matchParent, wrapContent)
                    }
                    // Any offset other than 0 shows the shadow, so it appears on the first pixel
                    // of scroll and hides only at the very top.
                    setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
                        if (scrollY != 0) {
                            ViewExtensionsKt.show(mTbShadowView)
                        } else {
                            ViewExtensionsKt.hide(mTbShadowView)
                        }
                    }
                }.lparams(matchParent, matchParent) {
                    topMargin = titleHeight
                }
                mTbShadowView = view {
                    ViewExtensionsKt.hide(this)
                    background = GradientDrawable().apply {
                        colors = intArrayOf(ContextCompat.getColor(context, R.color.black_alpha_3d), Color.TRANSPARENT)
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    }

                }.lparams(matchParent, dip(8)) {
                    topMargin = titleHeight
                }
            }
        }.view
    }

    /**
     * Desc：渲染配置模块
     */
    private fun renderFuncModule(module: ZaltalinProfileFuncModule) {
        // Both containers are cleared before rebuilding, so each call replaces the earlier content
        // instead of adding to it.
        mLlIconEntry.removeAllViews()
        // A null iconList leaves the row empty but keeps its current visibility. An empty list
        // hides the row.
        module.iconList?.let { iconList ->
            if (iconList.isEmpty()){
                ViewExtensionsKt.hide(mLlIconEntry)
            } else {
                for((index,data) in iconList.withIndex()) {
                    val view = ProfileIconView(context as Context)
                    view.setData(data)
                    view.layoutParams = LinearLayout.LayoutParams(wrapContent, matchParent).apply {
                        // Each icon gets a 16dp left margin, and only the last one also gets 16dp
                        // on the right. Example: three icons give gaps of 16, 16 and 16dp before
                        // them and a closing 16dp after the third.
                        if (index == iconList.size-1) {
                            setMargins(fragmentDip(16),0, fragmentDip(16),0)
                        }else {
                            setMargins(fragmentDip(16),0,0,0)
                        }
                    }
                    mLlIconEntry.addView(view)
                }
                ViewExtensionsKt.show(mLlIconEntry)
            }
        }
        mLlFuncEntry.removeAllViews()
        // Groups get no container of their own. Their items go straight into mLlFuncEntry, and the
        // 16dp top margin on each group's first item is what separates the groups.
        module.groupList?.let { groupList ->
            for (group in groupList) {
                group.funcList?.let { funcList ->
                    for ((index, func) in funcList.withIndex()) {
                        val itemView = ProfileItemView(context as Context)
                        // A click opens the item's funcUrl through the router. The lambda reads
                        // context at click time and does nothing if it is null.
                        itemView.setTitleAndHint(func.funcText, func.funcComment){
                            context?.let {
                                ZaltalinRouterKt.openUriString(it, func.funcUrl, -1, -1)
                            }
                        }
                        itemView.layoutParams = LinearLayout.LayoutParams(matchParent, fragmentDip(56)).apply {
                            if (index == 0) {
                                topMargin = fragmentDip(16)
                            }
                        }
                        mLlFuncEntry.addView(itemView)
                        // Dividers go only between items of the same group. Example: a group of
                        // three gives item, line, item, line, item.
                        if (index < funcList.size -1) {
                            val line = View(context)
                            line.backgroundResource = R.color.gray_eb
                            line.layoutParams = ViewGroup.LayoutParams(matchParent, fragmentDip(1))
                            mLlFuncEntry.addView(line)
                        }
                    }

                }
            }
        }
        // Runs last, so a debug item added here comes after the server items.
        addFeedbackEntry()
    }

    private fun sendFeedbackEmail() {
        // A send intent with the RFC 822 mail type, so the chooser lists mail apps. The recipient
        // and subject are fixed.
        Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("service@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "我有部落格，請跟我聯繫")
        }.also {
            try {
                startActivity(Intent.createChooser(it, "發送郵件"))
            } catch (ex: ActivityNotFoundException) {
                showToast("您沒有郵件客戶端")
            }
        }
    }

    private fun subscribeLoginState() {
        // Updates are moved to the main thread because the handler changes views.
        subscription = MainBoard.observeLoginStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // LOGIN reloads the profile and removes the login hints. LOGOUT restores the hints
                // and calls onRetry, which hides the red dot. Any other status changes neither.
                // Every status reloads the lottery entry, because the lottery view shown depends
                // on login.
                if (it == MainBoard.LoginStatus.LOGIN) {
                    loadUserProfile()
                    mEntryReview.setShowLogin(false)
                    mEntryBlog.setShowLogin(false)
                    mEntryAttention.setShowLogin(false)
                    mEntryFans.setShowLogin(false)
                } else if(it == MainBoard.LoginStatus.LOGOUT) {
                    mEntryReview.setShowLogin(true)
                    mEntryBlog.setShowLogin(true)
                    mEntryAttention.setShowLogin(true)
                    mEntryFans.setShowLogin(true)
                    onRetry()
                }
                loadLotteryEntry()
            }
    }

    private fun loadUserProfile() {
        // The loading flag means overlapping calls, such as onResume and a LOGIN event arriving
        // together, send only one request.
        if (loading) return
        loading = true
        sendRequestWithCallback(GetProfileGET(), object: BaseSubscriber<ZaltalinUserProfileResponse>() {
            override fun onNext(result: ZaltalinUserProfileResponse) {
                if(result.code == 200 && result.data != null) {
                    // Saved before the counts are shown, because the review and blog entries read
                    // MainBoard.getLoginUser() when clicked.
                    MainBoard.updateLoginUserProfile(result.data!!)
                    // An unreadMsgCount above 0 shows the red dot through onRefresh, and 0 or less
                    // hides it through onRetry. Both also notify the host activity.
                    if (result.data!!.unreadMsgCount > 0) {
                        onRefresh()
                    } else {
                        onRetry()
                    }
                    mEntryReview.setShowNum(result.data!!.ugcCount)
                    mEntryBlog.setShowNum(result.data!!.blogCount)
                    mEntryAttention.setShowNum(result.data!!.attentionCount)
                    mEntryFans.setShowNum(result.data!!.fansCount)
                }
                // Cleared whether or not the response was usable, so a non-200 result does not
                // block later loads.
                loading = false
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // Cleared on failure too; otherwise every later call would return early.
                loading = false
            }
        })
    }

    private fun loadLotteryEntry() {
        sendRequestWithCallback(ProfileLotteryEntryGET(), object: BaseSubscriber<ZaltalinProfileLotteryEntryModule>(){
            override fun onNext(result: ZaltalinProfileLotteryEntryModule) {
                if(result.code == 200 && result.data != null){
                    // showModule decides whether either view appears. Login then picks the
                    // signed-in or signed-out view, and only that view gets the data. A non-200 or
                    // empty response leaves both views as they were.
                    if(result.data!!.showModule){
                        if (LoginManager.INSTANCE.isLoggedIn()) {
                            ViewExtensionsKt.show(mLottoSignInView)
                            ViewExtensionsKt.hide(mLottoSignOutView)
                            mLottoSignInView.bindData(result.data!!)
                        } else {
                            ViewExtensionsKt.hide(mLottoSignInView)
                            ViewExtensionsKt.show(mLottoSignOutView)
                            mLottoSignOutView.bindData(result.data!!)
                        }
                    } else {
                        ViewExtensionsKt.hide(mLottoSignInView)
                        ViewExtensionsKt.hide(mLottoSignOutView)
                    }
                }

            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // On failure both views are hidden, so an entry bound earlier is not left on
                // screen.
                ViewExtensionsKt.hide(mLottoSignInView)
                ViewExtensionsKt.hide(mLottoSignOutView)
            }
        })
    }

    /**
     * Desc：载入功能按钮列表
     */
    private fun loadFuncList() {
        // On success the module is saved to ProfileLocalRepo before it is rendered, so the cache
        // holds the latest server copy. Any other response, or an error, renders the cached copy
        // instead.
        sendRequestWithCallback(ProfileFuncListGET(), object: BaseSubscriber<ZaltalinProfileFuncResponse>(){
            override fun onNext(result: ZaltalinProfileFuncResponse) {
                if (result.code == 200 && result.data != null) {
                    ProfileLocalRepo.companion.getInstance().saveFuncModule(result.data!!)
                    renderFuncModule(result.data!!)
                } else {
                    // 加载缓存
                    loadCachedFuncModule()
                }
            }
            override fun onError(e: Throwable?) {
                super.onError(e)
                loadCachedFuncModule()
            }
        })
    }

    private fun loadCachedFuncModule() {
        // Reads whatever ProfileLocalRepo last saved. The value is typed as non-null here.
        val module: ZaltalinProfileFuncModule  = ProfileLocalRepo.companion.getInstance().funcModule
        renderFuncModule(module)
    }

    private fun addFeedbackEntry() {
        // Needs debug mode on, which the title-click burst sets, and adds the item at most once
        // per fragment because of feedbackEntryAdded. It is called from both the title click
        // handler and renderFuncModule.
        if (AppInfo.INSTANCE.isDebugMode() && !feedbackEntryAdded) {
            val feedbackItem = ProfileItemView(context as Context)
            feedbackItem.setTitle("沒錯我就是傳說中的抵霸嗝面板") {
                context?.let {
                    ZaltalinRouterKt.openDebug(it)
                }
            }
            val params = LinearLayout.LayoutParams(matchParent, fragmentDip(56)).apply {
                topMargin = fragmentDip(16)
            }
            // Added to the end of mLlFuncEntry, so it comes after whatever the function list has
            // already placed there.
            mLlFuncEntry.addView(feedbackItem, params)
            feedbackEntryAdded = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so every lateinit view that the callbacks use is already set.
        loadFuncList()
        subscribeLoginState()
    }

    override fun onResume() {
        super.onResume()
        // The profile is requested only when the user is logged in. The lottery entry is requested
        // on every resume because it also has a signed-out form.
        if (LoginManager.INSTANCE.isLoggedIn()) {
            loadUserProfile()
        }
        loadLotteryEntry()
    }

    override fun onRetry() {
        // Hides the red dot and passes the call on when the host activity implements
        // RefreshCallback. onRefresh does the same but shows the dot.
        ViewExtensionsKt.makeInvisible(mRedDot)
        if (activity is RefreshCallback) {
            (activity as RefreshCallback).onRetry()
        }
    }

    override fun onRefresh() {
        ViewExtensionsKt.show(mRedDot)
        if (activity is RefreshCallback) {
            (activity as RefreshCallback).onRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the card's own subscription, started in onCreateView, and the login-status
        // subscription from subscribeLoginState.
        mMyInfoView.unsubscribe()
        subscription?.unsubscribe()
    }
}
