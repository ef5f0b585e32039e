/*
 * Gives page agents helpers for reading location and city from the host activity, showing toasts,
 * and running network requests. Each request is observed on the Retrofit instance of the shared
 * ApiClient and subscribed with the caller's BaseSubscriber. The resulting Subscription is added
 * to one CompositeSubscription, which onDestroy unsubscribes, so callbacks stop once the agent is
 * torn down.
 */
package tw.com.zaltalin.android.base.agent

import android.support.v4.app.Fragment
import com.dianping.agentsdk.framework.l
import com.dianping.agentsdk.framework.q
import com.dianping.shield.agent.LightAgent
import com.zaltalin.android.nethawk.request.ApiRequest
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import tw.com.zaltalin.android.base.BaseActivity
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.network.ApiClient.Companion as ApiClientCompanion

open class BaseAgent(fragment: Fragment, config: l, pageContainer: q<*>) : LightAgent(fragment, config, pageContainer) {

    /**
     * Collects every request subscription made through addSubscription; after unsubscribe, any
     * subscription added later is unsubscribed at once.
     */
    private val mSubscription: CompositeSubscription

    init {
        mSubscription = CompositeSubscription()
    }

    /**
     * Like lat, lng and locateCityId, this returns null whenever the agent's context is not a
     * BaseActivity, so callers must handle null.
     */
    fun chooseCityId(): Int? {
        val context = this.getContext()
        return if (context is BaseActivity) {
            context.currentCityId
        } else null
    }

    /**
     * Declared as operator, so it can also be called as agent[request, observer]; the request runs
     * through the same path as post.
     */
    operator fun <T> get(request: ApiRequest<T>, observer: BaseSubscriber<T>) {
        val cli = ApiClientCompanion.getOrCreate(this.getContext())
        val subs = request.observe(cli.getRetrofit()).subscribe(observer)
        this.addSubscription(subs)
    }

    fun lat(): Double? {
        val context = this.getContext()
        return if (context is BaseActivity) {
            context.latitude
        } else null
    }

    fun lng(): Double? {
        val context = this.getContext()
        return if (context is BaseActivity) {
            context.longitude
        } else null
    }

    fun locateCityId(): Int? {
        val context = this.getContext()
        return if (context is BaseActivity) {
            (context as BaseActivity).locateCityId
        } else null
    }

    /**
     * Unsubscribing after the superclass teardown cancels all pending requests, so their observers
     * are not notified after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mSubscription.unsubscribe()
    }

    fun <T> post(request: ApiRequest<T>, observer: BaseSubscriber<T>) {
        val cli = ApiClientCompanion.getOrCreate(this.getContext())
        val subs = request.observe(cli.getRetrofit()).subscribe(observer)
        this.addSubscription(subs)
    }

    /**
     * Resolves the string resource first; like toast(String), it shows nothing when the context is
     * not a BaseActivity.
     */
    fun toast(resId: Int) {
        this.toast(this.getContext().getString(resId))
    }

    fun toast(c: String) {
        val context = this.getContext()
        if (context is BaseActivity) {
            context.showToast(c)
        }
    }

    /**
     * Protected so subclasses can register their own Rx work for cancellation in onDestroy.
     */
    protected fun addSubscription(subscription: Subscription) {
        mSubscription.add(subscription)
    }

}
