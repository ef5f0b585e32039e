/*
 * Keeps at most one draggable "Mock" button on each resumed activity, driven by a flag shared
 * through the companion. enable registers a single lifecycle-callback instance with the
 * application the first time and sets the flag; disable only clears it. Each activity's decor view
 * stores its button as a tag under R.id.mock_kit_tag_id, which lets resume both avoid duplicates
 * and find the button to remove. Buttons therefore appear or disappear as each activity next
 * resumes, and the click handler writes the preference that MockInterceptor listens to.
 */
package tw.com.zaltalin.android.network.mock

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup

import org.jetbrains.anko.dip

import tw.com.zaltalin.android.debug.DraggableButton
import tw.com.zaltalin.ipeenapp.R

/**
 * Shows a floating "Mock" button on each resumed activity while mock mode is on.
 * Tapping the button removes it and turns mock mode off.
 */
class MockOverlayManager : Application.ActivityLifecycleCallbacks {

    /**
     * Only resume reacts, so an activity already on screen keeps its current state until it
     * resumes again.
     */
    override fun onActivityResumed(activity: Activity) {
        if (overlayEnabled) {
            addOverlay(activity)
        } else {
            removeOverlay(activity)
        }
    }

    private fun removeOverlay(activity: Activity) {
        val overlay = activity.window.decorView.getTag(R.id.mock_kit_tag_id) as View?
        if (overlay != null) {
            (activity.window.decorView as ViewGroup).removeView(overlay)
            // Clearing the tag lets a later addOverlay attach a fresh button.
            activity.window.decorView.setTag(R.id.mock_kit_tag_id, null)
        }
    }

    private fun addOverlay(activity: Activity) {
        val overlay = activity.window.decorView.getTag(R.id.mock_kit_tag_id) as View?
        if (overlay != null) {
            // A tagged button means this activity already shows the overlay, so repeated resumes
            // add nothing.
            return
        }
        // overlayY is shared by all activities and recomputed until it is positive. It is half the
        // screen height minus activity.dip(30), so a 1920-pixel screen gives 960 minus that. If
        // the display metrics are null, it stays -1 and is retried on the next resume.
        if (overlayY <= 0) {
            if (activity.resources != null) {
                val displayMetrics = activity.resources.displayMetrics
                if (displayMetrics != null) {
                    overlayY = (displayMetrics.heightPixels shr 1) - activity.dip(30)
                }
            } else {
                // If there are no resources, a fixed 300 pixels is used.
                overlayY = 300
            }
        }
        val button = DraggableButton(activity)
        button.text = "Mock"
        button.setTextColor(0xFF00FF00.toInt())
        button.setBackgroundColor(0xFF888888.toInt())
        // An alpha of 100 out of 255 leaves the background partly see-through.
        button.background.setAlpha(100)
        button.id = R.id.mock_kit_tag_id
        button.x = 0f
        button.y = overlayY.toFloat()
        // Only this activity's button is removed at once; the cleared flag makes other activities
        // drop theirs on resume, and the preference write reaches MockInterceptor's listener,
        // which calls disable and stops redirection.
        button.setOnClickListener {
            (activity.window.decorView as ViewGroup).removeView(button)
            activity.window.decorView.setTag(R.id.mock_kit_tag_id, null)
            overlayEnabled = false
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean("enable_app_mock", false)
                    .apply()
        }
        activity.window.decorView.setTag(R.id.mock_kit_tag_id, button)
        (activity.window.decorView as ViewGroup).addView(button,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Only onActivityResumed does work; the other callbacks are required by the interface.
     */
    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    companion object {

        /**
         * Singleton instance of Mock overlay manager.
         */
        var instance: MockOverlayManager? = null
            /**
             * Only enable assigns the instance, so the callbacks are registered once per process.
             */
            private set

        private var overlayEnabled = false
        private var overlayY = -1

        /**
         * Synchronization keeps concurrent first calls from creating and registering two
         * instances; later calls only set the flag.
         */
        @Synchronized
        fun enable(application: Application) {
            if (instance == null) {
                instance = MockOverlayManager()
                application.registerActivityLifecycleCallbacks(instance)
            }
            overlayEnabled = true
        }

        @Synchronized
        fun disable() {
            overlayEnabled = false
        }
    }

}
