// Stand-in for more of Anko's view DSL (org.jetbrains.anko): builders from a context, frame and
// space builders, and the text/image properties the shop page calls.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

open class _FrameLayout(ctx: Context) : FrameLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: FrameLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = FrameLayout.LayoutParams(width, height).apply(init)
        return this
    }

    fun <T : View> T.lparams(width: Int, height: Int, gravity: Int,
                             init: FrameLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = FrameLayout.LayoutParams(width, height, gravity).apply(init)
        return this
    }
}

fun Context.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout = _LinearLayout(this).apply(init)

fun Context.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
    _LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }.apply(init)

fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit): FrameLayout = addBuilt(_FrameLayout(ankoContext).apply(init))

fun ViewManager.space(init: Space.() -> Unit): Space = addBuilt(Space(ankoContext).apply(init))

fun ViewManager.space(): Space = addBuilt(Space(ankoContext))

fun ViewManager.imageView(): ImageView = addBuilt(ImageView(ankoContext))

fun RelativeLayout.LayoutParams.centerHorizontally() = addRule(RelativeLayout.CENTER_HORIZONTAL)

/**
 * Reading gives maxLines in this stub, while Anko's getter throws.
 */
var TextView.lines: Int
    get() = maxLines
    set(value) = setLines(value)

var ImageView.image: Drawable?
    get() = drawable
    set(value) = setImageDrawable(value)
