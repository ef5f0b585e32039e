/*
 * A Titans TitleBarWidget whose title area is the private TitleContent, an inflated layout whose
 * text title and icon image swap visibility. setTitle shows HTML-rendered text and hides the icon,
 * and setShareImage does the reverse. A click on either view sends a {"status":"action"} event to
 * the widget's titleBarEventListener and then calls the close listener. setCloseAction runs its
 * runnable at once on the main thread; on other threads it posts the runnable wrapped in
 * RunnableWrapper, which logs exceptions instead of throwing them.
 */
package tw.com.zaltalin.android.container.web

import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.json.JSONException
import org.json.JSONObject
import tw.com.zaltalin.ipeenapp.R

class WebTitleView : com.dianping.titans.widget.TitleBarWidget {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {

    }

    override fun createTitleContent(): com.dianping.titans.widget.TitleBarWidget.WidgetContainer {
        return TitleContent(context)
    }

    private inner class TitleContent : FrameLayout, View.OnClickListener, com.dianping.titans.ui.TitleContentV2 {
        /**
         * Flipped by the attach and detach callbacks below.
         */
        private var detached: Boolean = false
        private val titleView: TextView
        private val iconView: ImageView
        private var title: String? = null
        private var icon: Bitmap? = null
        private var clickListener: View.OnClickListener? = null
        private var callback: com.dianping.titans.ui.TitleContentV2.ImageProvider? = null

        constructor(context: Context) : super(context) {
            val view = LayoutInflater.from(context).inflate(R.layout.web_custom_title_content_layout, this, true)
            // The !! throws during construction if the inflated layout lacks either id.
            titleView = view.findViewById<TextView>(R.id.tv_titans_title_content)!!
            iconView = view.findViewById<ImageView>(R.id.iv_titans_title_content)!!
            iconView.setOnClickListener(this)
            titleView.setOnClickListener(this)

        }

        override fun getImageProvider(): com.dianping.titans.ui.TitleContentV2.ImageProvider? = callback


        override fun setCloseListener(listener: View.OnClickListener?) {
            clickListener = listener
        }

        override fun setCloseAction(runnable: Runnable?) {
            if(runnable == null) {
                return
            }
            // Thread id 1 is the main thread
            if (Thread.currentThread().id == 1L) {
                try {
                    runnable?.run()
                } catch (e: Exception) {
                    android.util.Log.e("KNB", "[DefaultTitleContent.runOnUiThread]", e)
                }
            } else {
                // post queues the work on this view's UI handler; the wrapper logs any exception
                // thrown by the action, so it does not propagate.
                post(RunnableWrapper(runnable))
            }
        }
        override fun setTitle(text: String?) {
            iconView.setVisibility(View.GONE)
            titleView.setVisibility(View.VISIBLE)
            try {
                // Null or empty text becomes "", so after any setTitle call getTitle returns a
                // non-null string.
                title = if (TextUtils.isEmpty(text)) "" else text
                titleView.setText(Html.fromHtml(title))
            } catch (localException: Exception) {
                // If HTML rendering throws, the raw title text is shown instead.
                titleView.setText(title)
            }

        }

        override fun setTitleContentParams(paramJson: JSONObject) {

        }

        override fun setShareImage(paramBitmap: Bitmap?): Boolean {
            if (paramBitmap == null) {
                // A null bitmap leaves the current title or icon unchanged and reports failure.
                return false
            }
            icon = paramBitmap
            titleView.setVisibility(View.GONE)
            iconView.setVisibility(View.VISIBLE)
            iconView.setImageBitmap(icon)

            return true
        }

        override fun isVisible(): Boolean {
            return detached
        }

        override fun getTitle(): String? = title


        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            detached = false
        }

        override fun onClick(v: View) {
            // titleBarEventListener belongs to the enclosing widget and is reachable because
            // TitleContent is an inner class.
            if (titleBarEventListener != null) {
                val localJSONObject = JSONObject()
                try {
                    localJSONObject.put("status", "action")
                } catch (localThrowable: JSONException) {
                    android.util.Log.e("KNB", "[DefaultTitleContent.onClick]", localThrowable)

                }

                titleBarEventListener.onTitleBarEvent(localJSONObject)
            }
            // The close listener runs on every click, after the event is sent, whether or not an
            // event listener exists.
            clickListener?.onClick(v)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            detached = true
        }

        override fun setOnClickListener(listener: View.OnClickListener?) {
            // Overriding this makes any listener set on the content become the close listener
            // instead of the FrameLayout's own click listener, so it fires only through clicks on
            // the title or icon views.
            setCloseListener(listener)
        }
    }

    private class RunnableWrapper : Runnable {
        private val runnable: Runnable

        internal constructor(ruannable: Runnable) {
            this.runnable = ruannable
        }

        override fun run() {
            try {
                runnable?.run()
            } catch (e: Exception) {
                android.util.Log.e("KNB", "[DefaultTitleContent.run]", e)
            }

        }

    }
}
