/*
 * Shows a caller-supplied view as a dialog pinned to the bottom of the screen, as wide as the
 * display and as tall as the height passed to the constructor. attachContent must run before the
 * dialog is first shown, because onCreate reads the stored view then.
 */
package tw.com.zaltalin.android.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import tw.com.zaltalin.ipeenapp.R

class BottomDialog(context: Context, private val height: Int) :
        Dialog(context, R.style.ShareDialog) {

    private var contentView: View? = null

    /**
     * If no default display is available, deviceWidth stays 0 and the view gets a zero-width
     * layout; onCreate still sets the window to the full display width.
     */
    fun attachContent(view: View) {
        contentView = view
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        var deviceWidth = 0
        display?.let {
            display.getMetrics(dm)
            deviceWidth = dm.widthPixels
        }
        view.layoutParams = LinearLayout.LayoutParams(deviceWidth, height)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if attachContent was never called.
        setContentView(contentView!!)
        setCanceledOnTouchOutside(true)
        val win = this.window!!
        val lp = win.attributes
        lp.gravity = Gravity.BOTTOM
        val attributes = lp
        val point = Point()
        val wm = win.windowManager
        wm.defaultDisplay.getSize(point)

        attributes.width = point.x
        attributes.height = this.height
        win.attributes = attributes
    }
}
