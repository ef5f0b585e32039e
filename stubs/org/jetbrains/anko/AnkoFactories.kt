// Stand-in for Anko's view factories (org.jetbrains.anko): each makes one kind of view for a context.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

object `C$$Anko$Factories$Sdk25View` {
    val VIEW: (Context) -> View = { View(it) }
    val BUTTON: (Context) -> Button = { Button(it) }
    val EDIT_TEXT: (Context) -> EditText = { EditText(it) }
    val IMAGE_BUTTON: (Context) -> ImageButton = { ImageButton(it) }
    val IMAGE_VIEW: (Context) -> ImageView = { ImageView(it) }
    val SPACE: (Context) -> Space = { Space(it) }
    val TEXT_VIEW: (Context) -> TextView = { TextView(it) }
}

object `C$$Anko$Factories$Sdk25ViewGroup` {
    val FRAME_LAYOUT: (Context) -> _FrameLayout = { _FrameLayout(it) }
    val LINEAR_LAYOUT: (Context) -> _LinearLayout = { _LinearLayout(it) }
    val RELATIVE_LAYOUT: (Context) -> _RelativeLayout = { _RelativeLayout(it) }
    /**
     * This stub's factory makes a plain ScrollView, which has no lparams helper, while Anko's
     * SCROLL_VIEW factory makes its _ScrollView.
     */
    val SCROLL_VIEW: (Context) -> ScrollView = { ScrollView(it) }
}

object `C$$Anko$Factories$CustomViews` {
    val VERTICAL_LAYOUT: (Context) -> _LinearLayout = { _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }
}

open class _ScrollView(ctx: Context) : ScrollView(ctx) {
    /**
     * This stub has no overload that takes an init block for the FrameLayout.LayoutParams, which
     * Anko's _ScrollView does have.
     */
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent): T {
        layoutParams = android.widget.FrameLayout.LayoutParams(width, height)
        return this
    }
}

fun android.view.ViewManager.scrollView(init: _ScrollView.() -> Unit): ScrollView =
    addBuilt(_ScrollView(ankoContext).apply(init))


open class _HorizontalScrollView(ctx: Context) : android.widget.HorizontalScrollView(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: FrameLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = FrameLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

fun android.view.ViewManager.horizontalScrollView(init: _HorizontalScrollView.() -> Unit): android.widget.HorizontalScrollView =
    addBuilt(_HorizontalScrollView(ankoContext).apply(init))
