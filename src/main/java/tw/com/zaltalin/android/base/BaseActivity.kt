/*
 * Gives every screen a shared shell: initViews inflates a title-bar container during onCreate and
 * installs it directly, and the setContentView overrides then place the subclass's own content
 * inside that shell instead of replacing it. The title-bar style comes from titleBarMode, which
 * fillViews reads when content is set, so a subclass must call setTitleBarMode before
 * setContentView. Lifecycle callbacks are forwarded to registered ActivityMonitor objects. Request
 * subscriptions collect in one CompositeSubscription that is unsubscribed in onDestroy. Helpers
 * cover toasts, a single progress dialog, an error overlay and a one-shot response to an invalid
 * login token.
 */
package tw.com.zaltalin.android.base

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltalin.android.nethawk.request.ApiRequest
import com.sankuai.meituan.android.ui.widget.CustomToast
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import tw.com.zaltalin.android.base.dialog.TextInputDialog
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.custom.city.CityManager.Companion as CityManagerCompanion
import tw.com.zaltalin.android.custom.lifecycle.ActivityMonitor
import tw.com.zaltalin.android.custom.lifecycle.ActivityMonitorDispatcher
import tw.com.zaltalin.android.custom.location.LocationHelper
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt.hide
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt.openWelcomePage
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt.show
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory
import tw.com.zaltalin.android.custom.widget.NoDataView
import tw.com.zaltalin.android.network.ApiClient.Companion as ApiClientCompanion
import tw.com.zaltalin.ipeenapp.R

/**
 * 各頁面 Activity 的共同基底類別
 */
@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {

    /**
     * Latch that lets handleTokenInvalid act only once; the first call sets it, and subclasses can
     * change it through setTokenInvalidHandled.
     */
    private var tokenInvalidHandled = false

    /**
     * Assigned in initViews during onCreate; reading any of these lateinit views before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mTotalView: View
    private lateinit var mTitleBarLayout: View
    private lateinit var mCustomTitleBarLayout: LinearLayout
    private lateinit var baseContainer: FrameLayout
    private lateinit var mCustomContainer: FrameLayout

    private lateinit var mErrorContainer: FrameLayout
    private lateinit var mErrorDataView: NoDataView

    /**
     * Nullable because findViewById may return null for these ids, so every use goes through a
     * safe call.
     */
    private var titleView: TextView? = null
    private var backButton: ImageView? = null

    /**
     * Created lazily by showProgress and kept afterwards, so repeated calls reuse one dialog
     * instead of stacking new ones.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * 顯示幾種基本的 TitleBar 模式
     * 預設 = 普通模式 ( 顯示返回鍵 )
     */
    private var titleBarMode = TITLE_BAR_DEFAULT

    /**
     * Receives every lifecycle callback below and passes it to each monitor added through
     * addActivityMonitor.
     */
    private val activityMonitors = ActivityMonitorDispatcher()

    /**
     * unsubscribe in onDestroy closes this composite for good, and later additions are
     * unsubscribed at once; cancelRequests uses clear instead, which ends current requests but
     * keeps the composite usable.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * 取得目前經緯度
     */
    val latitude: Double?
        get() = LocationHelper.instance.getLatitude()

    val longitude: Double?
        get() = LocationHelper.instance.getLongitude()

    /**
     * 取得定位端取得的城市 ID
     */
    val locateCityId: Int?
        get() = LocationHelper.instance.locateCity?.cityId

    /**
     * 取得當前使用的城市 ID
     */
    val currentCityId: Int?
        get() = CityManagerCompanion.getInstance().city.cityId

    /**
     * initViews runs after super.onCreate but before the subclass body continues, so the
     * subclass's own setContentView finds the shell ready. The support action bar is hidden
     * because the shell draws its own title bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityMonitors.onCreate(savedInstanceState)
        initViews()
        supportActionBar?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancel request when activity is destroyed
        subscriptions.unsubscribe()
        activityMonitors.onDestroy()
        // Dismissing here keeps the progress dialog from outliving its window.
        dismissProgress()
    }

    override fun onPause() {
        super.onPause()
        activityMonitors.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        activityMonitors.onRestart()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        activityMonitors.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        activityMonitors.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        activityMonitors.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        activityMonitors.onStart()
    }

    override fun onStop() {
        super.onStop()
        activityMonitors.onStop()
    }

    private fun initViews() {
        // The root is inflated with no parent. It is installed with super.setContentView at the
        // end, bypassing the overrides below, which would otherwise try to nest the shell inside
        // itself.
        val view = LayoutInflater.from(this@BaseActivity).inflate(R.layout.title_bar_container, null)
        mTotalView = view
        mTitleBarLayout = view.findViewById<View>(R.id.title_bar)!!
        mCustomTitleBarLayout = view.findViewById<LinearLayout>(R.id.ll_custom_title)!!
        baseContainer = view.findViewById<FrameLayout>(R.id.fl_base_container)!!
        mCustomContainer = view.findViewById<FrameLayout>(R.id.fl_custom_base_container)!!
        mErrorContainer = view.findViewById<FrameLayout>(R.id.fl_error)!!
        mErrorDataView = view.findViewById<NoDataView>(R.id.dv_no_data)!!

        titleView = view.findViewById(R.id.tv_title)
        backButton = view.findViewById(R.id.iv_back)
        // Pressing back ends the screen only when isFinishable returns true.
        backButton?.setOnClickListener {
            if (isFinishable) {
                finish()
            }
        }

        backButton?.let {
            it.backgroundDrawable = SelectorDrawableFactory.SelectorBuilder.`setColorResources$default`(
                    SelectorDrawableFactory.INSTANCE.newBuilder(this), 0, R.color.white, R.color.gray_f5, 0, 9, null)
                .setCornerRadius(8f)
                .build()
        }
        // Global layout fires on every layout pass. The title takes the widest side's width as
        // padding (only growing), so the back and right listeners don't undo each other forever.
        backButton?.viewTreeObserver?.addOnGlobalLayoutListener {
            backButton?.let { back ->
                if (back.width > (titleView?.paddingLeft ?: 0)) {
                    titleView?.let { it.leftPadding = back.width }
                    titleView?.let { it.rightPadding = back.width }
                }
            }
        }

        super.setContentView(view)
    }

    /**
     * 設定 Activity 是否可以執行 finish();
     * 預設回傳 true
     */
    open val isFinishable: Boolean
        get() = true

    /**
     * Each overload goes through fillViews; the LayoutParams given to the third are ignored, and
     * the view always fills the container.
     */
    override fun setContentView(layoutResID: Int) {
        fillViews(null, layoutResID)
    }

    override fun setContentView(view: View) {
        fillViews(view)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        fillViews(view)
    }

    private fun fillViews(view: View?, layoutId: Int = 0) {
        // Mode NONE hides both title bars, mode FULL uses the close icon, and any other value,
        // DEFAULT included, uses the left arrow.
        when (titleBarMode) {
            TITLE_BAR_NONE -> {
                hide(mTitleBarLayout)
                hide(mCustomTitleBarLayout)
            }
            TITLE_BAR_FULL -> {
                setBackIcon(R.drawable.close_black)
            }
            else -> {
                setBackIcon(R.drawable.arrow_left)
            }
        }
        if (view != null) {
            showCustomView(view)
        } else {
            inflateStub(layoutId)
        }
    }

    /**
     * The view is detached from any old parent first, because addView throws IllegalStateException
     * for a view that still has a parent.
     */
    private fun showCustomView(view: View) {
        // 先將子view解除與原parent的掛勾(若有)
        val p = view.parent
        if (p != null && p is ViewGroup) {
            val oldParent = p as ViewGroup
            oldParent.removeView(view)
        }
        mCustomContainer.addView(view, FrameLayout.LayoutParams(matchParent, matchParent))
        show(mCustomContainer)
    }

    /**
     * A ViewStub can inflate only once and is then gone from the hierarchy, so content can be set
     * by layout id only once per activity; a second call reaches the !! on a missing stub and
     * throws.
     */
    private fun inflateStub(layoutId: Int) {
        val s: ViewStub = mTotalView.findViewById(R.id.vs_container)!!
        s.setLayoutResource(layoutId)
        s.inflate()
    }

    /**
     * Returns null when the right-side stub is absent, for example after an earlier call. The
     * listener uses the same grow-only padding rule as the back button, so the widest side decides
     * the title's padding.
     */
    fun inflateRightContainer(layoutId: Int): View? {
        val r = findViewById<ViewStub>(R.id.vs_container_right)
        r?.setLayoutResource(layoutId)
        val view = r?.inflate()
        view?.viewTreeObserver?.addOnGlobalLayoutListener {
            if (view.width > (titleView?.paddingLeft ?: 0)) {
                titleView?.let { it.rightPadding = view.width }
                titleView?.let { it.leftPadding = view.width }
            }
        }
        return view
    }

    /**
     * after inflate container view, set custom title.
     */
    open fun setCustomTitle(view: View) {
        // Hides the text title and appends the given view to title_container; title_container must
        // exist, or the !! throws.
        titleView?.setVisibility(View.GONE)
        val titleContainer = findViewById<LinearLayout>(R.id.title_container)!!
        titleContainer.addView(view)
    }

    override fun setTitle(titleId: Int) {
        // Titles go to the shell's own text view; the framework title bar is hidden.
        titleView?.setText(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        titleView?.text = title
    }

    protected fun setTitleBarMode(titleBarMode: Int) {
        // Only fillViews and showErrorView read this, so changing it after setContentView does not
        // redraw the current title bar.
        this.titleBarMode = titleBarMode
    }

    fun setBackIcon(resId: Int) {
        backButton?.let {
            it.setImageResource(resId)
        }
    }

    open fun addRightBtn(view: View) {
        val v: LinearLayout = findViewById(R.id.ll_right_btns)!!
        // Each call appends one view and registers another layout listener on the same row.
        v.addView(view)
        v.viewTreeObserver.addOnGlobalLayoutListener {
            if (v.width > (titleView?.paddingLeft ?: 0)) {
                titleView?.let { it.rightPadding = v.width }
                titleView?.let { it.leftPadding = v.width }
            }
        }
    }

    fun <T> executeRequest(request: ApiRequest<T>, observer: BaseSubscriber<T>) {
        // The observable is built on the shared client's retrofit and its subscription is tracked,
        // so destroying the activity stops the request.
        addSubscription(
            request.observe(ApiClientCompanion.getOrCreate(this).retrofit).subscribe(observer)
        )
    }

    fun <T> sendRequest2(request: ApiRequest<T>, observer: BaseSubscriber<T>) {
        addSubscription(
            request.observe(ApiClientCompanion.getOrCreate(this).retrofit).subscribe(observer)
        )
    }

    /**
     * 顯示 toast
     */
    fun showToast(message: String?) {
        // A null or empty message shows nothing.
        if (message == null || message.isEmpty()) return
        CustomToast.make(this, message, 0).show()
    }

    /**
     * 顯示 toast
     */
    fun showToastById(messageId: Int) {
        showToast(getString(messageId))
    }

    /**
     * 進度轉輪
     * 確保只會出現一個
     */
    fun showProgress(message: String? = getString(R.string.common_loading)) {
        // The message is applied only when the dialog is first created; a later call with a
        // different message still shows the first text.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this@BaseActivity, R.style.AppDialog)
            progressDialog?.setCancelable(false)
            progressDialog?.setMessage(message)
        }
        progressDialog?.show()
    }

    fun dismissProgress() {
        // The instance is kept after dismissal so the next showProgress reuses it.
        progressDialog?.dismiss()
    }

    protected fun setCustomTitleBar(view: View) {
        // Works whatever titleBarMode is: the standard bar is hidden and the custom one is shown
        // with the view appended.
        hide(mTitleBarLayout)
        show(mCustomTitleBarLayout)
        // 先將子view解除與原parent的掛勾(若有)
        val p = view.parent
        if (p != null && p is ViewGroup) {
            val oldParent = p as ViewGroup
            oldParent.removeView(view)
        }
        mCustomTitleBarLayout.addView(view)
    }

    /**
     * 設置token已失效信號
     */
    protected fun setTokenInvalidHandled(handled: Boolean) {
        this.tokenInvalidHandled = handled
    }

    protected fun inflateSecondTitle(secondTitle: Int): View? {
        val s = findViewById<ViewStub>(R.id.second_title_container)
        // Returns the inflated view, or null once the stub is gone, such as after a first
        // successful call.
        return if (s != null) {
            s.setLayoutResource(secondTitle)
            s.inflate()
        } else {
            null
        }
    }

    fun addActivityMonitor(activityMonitor: ActivityMonitor) {
        activityMonitors.addMonitor(activityMonitor)
    }

    fun removeActivityMonitor(activityMonitor: ActivityMonitor) {
        activityMonitors.removeMonitor(activityMonitor)
    }

    /**
     * 處理token已失效
     */
    fun handleTokenInvalid() {
        // Once the latch is set, further invalid-token reports are ignored.
        if (tokenInvalidHandled) {
            return
        }
        tokenInvalidHandled = true
        // Logout runs before the isFinishing check, so a finishing activity still logs out but
        // shows no dialog. The positive button opens the welcome page, and the negative button
        // only dismisses.
        LoginManager.INSTANCE.logout()
        if (isFinishing) {
            return
        }
        TextInputDialog(this)
                .setMessage(getString(R.string.token_invalid_content))
                .setPositiveInputButton(getString(R.string.token_invalid_ok)) { _ -> openWelcomePage(this@BaseActivity) }
                .setNegativeButton(getString(R.string.token_invalid_cancel), onClick = DismissDialogAction)
                .show()
    }

    protected fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    fun cancelRequests() {
        subscriptions.clear()
    }

    fun showErrorView(block: ErrorViewData.() -> Unit) {
        // The lambda fills a fresh ErrorViewData. If it sets a title while the mode is NONE, the
        // standard bar is shown again so the title is visible. Nothing here hides the overlay
        // again.
        val data = ErrorViewData().also { it.block() }
        data.title?.let {
            if (titleBarMode == TITLE_BAR_NONE) {
                show(mTitleBarLayout)
                hide(mCustomTitleBarLayout)
            }
            title = data.title
        }
        mErrorDataView.setContent(data.errorTitle, data.errorSubTitle, data.imageSrc, data.command, data.func)
        show(mErrorContainer)
    }

    /**
     * Shared action that just dismisses the dialog it is given.
     */
    private object DismissDialogAction : (TextInputDialog) -> Unit {
        override fun invoke(dialog: TextInputDialog) {
            dialog.dismiss()
        }
    }

    /**
     * Values stored in titleBarMode; any value other than 0 or 2 behaves like DEFAULT in
     * fillViews.
     */
    companion object {
        const val TITLE_BAR_DEFAULT = 1
        const val TITLE_BAR_NONE = 0
        const val TITLE_BAR_FULL = 2
    }
}
