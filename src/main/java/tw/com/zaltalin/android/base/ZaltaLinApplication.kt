package tw.com.zaltalin.android.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dianping.titans.shark.CallFactoryHolder
import com.meituan.android.common.logfilter.FlyGate
import com.meituan.android.common.statistics.Statistics
import com.meituan.lib.common.base.net.call.RawCallFactoryHolder
import com.meituan.metrics.Metrics
import com.sankuai.meituan.android.knb.KnbManager
import tw.com.zaltalin.android.base.environment.StatsEnvironment
import tw.com.zaltalin.android.container.web.WebJsHandler
import tw.com.zaltalin.android.container.web.WebPerformanceConfig
import tw.com.zaltalin.android.container.web.WebRequestInfoProvider
import tw.com.zaltalin.android.custom.location.LocationHelper

/**
 * The running application as the current app's pages see it: the instance, the activity in
 * front and whether any activity is started. tw.com.zaltalin.ipeenapp.ZaltalinApplication extends
 * it, so both kinds of caller get the one application.
 */
open class ZaltaLinApplication : Application() {

    /** The last resumed activity, kept until it is destroyed. */
    var currentActivity: Activity? = null
        private set

    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        app = this
        // The libraries the app reports through: analytics events, log filtering, metrics.
        Statistics.init(this, StatsEnvironment())
        FlyGate.init(this)
        Metrics.getInstance().init(this)
        LocationHelper.instance.setContext(this)
        // The web container: its user agent and JS bridge adapter, settings, reporter and converters.
        KnbManager.init(this, null, WebPerformanceConfig(), WebJsHandler(this), "zaltalin", 0, WebRequestInfoProvider())
        // Pages' requests through the web bridge (shark) go out on the common default call factory.
        CallFactoryHolder.setRawCallFactoryProvider { RawCallFactoryHolder.getDefault(this) }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) { startedActivities++ }
            override fun onActivityResumed(activity: Activity) { currentActivity = activity }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) { startedActivities-- }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }
        })
    }

    fun hasStartedActivities(): Boolean = startedActivities > 0

    /** A reply said the token is no longer valid: the activity in front handles it. */
    fun notifyCurrentActivity() {
        val activity = currentActivity as? BaseActivity ?: return
        activity.runOnUiThread { activity.handleTokenInvalid() }
    }

    companion object {
        private var app: ZaltaLinApplication? = null

        @get:JvmName("instance")
        val instance: ZaltaLinApplication
            get() = app ?: throw IllegalStateException("The application has not been created yet")

        /** The Java form of instance, which Kotlin callers use as well. */
        fun getInstance(): ZaltaLinApplication = instance

        val application: Application
            get() = instance
    }
}
