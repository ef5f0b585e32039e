/*
 * Gives fragments shared plumbing. Location and city values, progress calls and toasts are
 * forwarded to the host when it is a BaseActivity, and network requests are subscribed through a
 * Retrofit instance taken from ApiClient. Each request subscription goes into one
 * CompositeSubscription that lives until onDestroy, so requests outlast onDestroyView and are cut
 * off only when the fragment itself is destroyed. The cache map is cleared on every view teardown.
 */
package tw.com.zaltalin.android.base

import com.dianping.agentsdk.framework.c_2
import com.zaltalin.android.nethawk.request.ApiRequest
import com.sankuai.meituan.retrofit2.Retrofit
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import tw.com.zaltalin.android.base.agent.AgentFragment
import tw.com.zaltalin.android.network.ApiClient.Companion as ApiClientCompanion
import tw.com.zaltalin.ipeenapp.R

/**
 * <pre>
 * desc   : 全域 Fragment 基礎前置作業
</pre> *
 */

abstract class BaseFragment : AgentFragment() {

    //--------------------------------------------------------------------------------------------
    // region Private Properties
    //--------------------------------------------------------------------------------------------

    private var cache: HashMap<Any, Any>? = null

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Lifecycle
    //--------------------------------------------------------------------------------------------

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so the cache is emptied on each view teardown, while the fragment and
        // its subscriptions live on until onDestroy.
        clearCache()
    }

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Override Property(ies)
    //--------------------------------------------------------------------------------------------

    override fun getAgentConfigs(): ArrayList<c_2> {
        // Returns a new empty list on each call, so a subclass that does not override this
        // supplies no agents.
        return arrayListOf()
    }

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Public API(s)
    //--------------------------------------------------------------------------------------------

    open fun clearCache() {
        // Does nothing while cache is still null, so a null map and an empty map look the same to
        // callers.
        if (null != cache) {
            cache?.clear()
        }
    }

    fun getActivityDoubleOne(): Double? {
        // Reads context rather than activity, so a host that is not a BaseActivity, or a detached
        // fragment with null context, yields null. The three getters below follow the same rule
        // for longitude, locateCityId and currentCityId.
        val activity = context
        if (activity is BaseActivity) {
            return activity.latitude
        }
        return null
    }

    fun getActivityDoubleTwo(): Double? {
        val activity = context
        if (activity is BaseActivity) {
            return activity.longitude
        }
        return null
    }

    fun getActivityIntegerOne(): Int? {
        val activity = context
        if (activity is BaseActivity) {
            return activity.locateCityId
        }
        return null
    }

    fun getActivityIntegerTwo(): Int? {
        val activity = context
        if (activity is BaseActivity) {
            return activity.currentCityId
        }
        return null
    }

    /**
     * When msg is omitted, the default text is looked up at call time, so the fragment needs its
     * resources then. A host that is not a BaseActivity ignores the call.
     */
    fun showProgress(msg: String? = getString(R.string.common_loading)) {
        val activity = activity
        if (activity is BaseActivity) {
            activity.showProgress(msg)
        }
    }

    /**
     * Only dismisses the host's progress indicator, so it is the closing half of showProgress.
     */
    fun refreshActivity() {
        val activity = activity
        if (activity is BaseActivity) {
            activity.dismissProgress()
        }
    }

    fun showToast(msg: String?) {
        val activity = context
        if (activity is BaseActivity) {
            activity.showToast(msg)
        }
    }

    /**
     * The activity check guards getRetrofit, whose activity!! would throw otherwise. The
     * subscription is kept so that onDestroy can cancel it.
     */
    fun <T : Any> sendRequest(request: ApiRequest<T>, observer: BaseSubscriber<T>) {
        if (activity == null) {
            // not attached to an activity
            return
        }
        val subscription = request.observe(getRetrofit()).subscribe(observer)
        subscriptions.add(subscription)
    }

    /**
     * Takes exactly the same steps as sendRequest.
     */
    fun <T : Any> sendRequestWithCallback(request: ApiRequest<T>, observer: BaseSubscriber<T>) {
        if (activity == null) {
            // not attached to an activity
            return
        }
        val subscription = request.observe(getRetrofit()).subscribe(observer)
        subscriptions.add(subscription)
    }

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Protected API(s)
    //--------------------------------------------------------------------------------------------

    protected fun getRetrofit(): Retrofit {
        // Throws NullPointerException when the fragment has no activity. The request methods in
        // this class check activity before calling it.
        return ApiClientCompanion.getOrCreate(activity!!).retrofit
    }

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Protected API(s)
    //--------------------------------------------------------------------------------------------

    protected fun addSubscription(subscription: Subscription) {
        // Lets subclasses tie their own subscriptions to the fragment's lifetime, so onDestroy
        // cancels them with the requests.
        subscriptions.add(subscription)
    }

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Encapsulation
    //--------------------------------------------------------------------------------------------

    private val subscriptions = CompositeSubscription()

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Override
    //--------------------------------------------------------------------------------------------

    override fun onDestroy() {
        super.onDestroy()
        // Once unsubscribed, a CompositeSubscription unsubscribes anything added to it at once, so
        // a later sendRequest or addSubscription is cancelled immediately.
        subscriptions.unsubscribe()
    }

    //--------------------------------------------------------------------------------------------
    // endregion
}
