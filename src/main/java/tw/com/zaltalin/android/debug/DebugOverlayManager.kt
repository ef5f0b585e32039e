/*
 * Adds a draggable "Debug" button to the decor view of each resumed activity while debugging is
 * on, and removes it while debugging is off. The first enableDebug call creates the single
 * callbacks instance and registers it with the application. Every enableDebug call shows the
 * button on the given activity at once. After that, onActivityResumed brings each resumed activity
 * in line with the shared debugEnabled flag. The button is kept as a tag on the decor view, so
 * repeated shows add nothing and hide can find it again.
 */
package tw.com.zaltalin.android.debug

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.ipeenapp.R
import org.jetbrains.anko.dip

class DebugOverlayManager : Application.ActivityLifecycleCallbacks {

  private fun hideDebugButton(activity: Activity) {
    // The tag is the only record of the button; when it is absent there is nothing to remove.
    val entryButton = activity.window.decorView.getTag(R.id.dev_kit_tag_id) as View? ?: return
    (activity.window.decorView as ViewGroup).removeView(entryButton)
    // Clearing the tag lets a later showDebugButton add a fresh button instead of returning early.
    activity.window.decorView.setTag(R.id.dev_kit_tag_id, null)
  }

  private fun showDebugButton(activity: Activity) {
    val entryButton = activity.window.decorView.getTag(R.id.dev_kit_tag_id) as View?
    // entry button is already shown
    if (entryButton != null) return

    // place the button a little above the middle of the screen
    if (buttonY <= 0) {
      val resources = activity.resources
      if (resources != null) {
        val displayMetrics = resources.displayMetrics
        if (displayMetrics != null) {
          buttonY = (displayMetrics.heightPixels shr 1) - activity.dip(90)
        }
      } else {
        buttonY = 400
      }
    }

    val devView = DraggableButton(activity).apply {
      text = "Debug"
      setTextColor(Color.GREEN)
      setBackgroundColor(Color.GRAY)
      background.alpha = 100
      id = R.id.dev_kit_tag_id
      x = 0f
      y = buttonY.toFloat()
      // The listener holds this activity, so a click acts on whichever screen owns the button.
      setOnClickListener(DebugClickListener(activity))
    }
    // Recording the button in the tag is what lets later show and hide calls find it.
    activity.window.decorView.setTag(R.id.dev_kit_tag_id, devView)
    (activity.window.decorView as ViewGroup).addView(
        devView,
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    )
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  override fun onActivityStarted(activity: Activity) {}

  /**
   * Resume is the only callback used, so each activity picks up the current flag when it next
   * comes to the front, including ones already in the back stack.
   */
  override fun onActivityResumed(activity: Activity) {
    if (debugEnabled) {
      showDebugButton(activity)
    } else {
      hideDebugButton(activity)
    }
  }

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {}


  /**
   * Opens the debug screen unless it is already the current one.
   */
  private class DebugClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
      // A click on the debug screen itself does nothing, so that screen is not opened on top of
      // itself.
      if (activity !is DebugActivity) {
        ZaltalinRouterKt.openDebug(activity)
      }
    }
  }

  companion object {
    private var debugEnabled: Boolean = false
    private var instance: DebugOverlayManager? = null
    private var buttonY = -1

    @Synchronized
    fun enableDebug(activity: Activity) {
      // @Synchronized guards this null check, so two concurrent calls cannot register two callback
      // instances.
      if (instance == null) {
        instance = DebugOverlayManager()
        activity.application.registerActivityLifecycleCallbacks(instance)
      }

      // Shown directly because the current activity is already resumed and would otherwise lack
      // the button until its next resume.
      instance?.let {
        it.showDebugButton(activity)
      }
      debugEnabled = true
    }

    @Synchronized
    fun disableDebug(activity: Activity) {
      // Only the given activity loses its button now; others drop theirs when next resumed. Before
      // any enableDebug call, instance is null and only the flag changes.
      instance?.let { it.hideDebugButton(activity) }
      debugEnabled = false
    }
  }
}
