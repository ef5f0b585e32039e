// Stand-in for Anko's layout DSL (org.jetbrains.anko): views built in code, each added to the
// parent that builds it; only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/** The context a new child view of this parent is made with. */
val ViewManager.ankoContext: Context
    get() = when (this) {
        is ViewGroup -> context
        is AnkoContext<*> -> ctx
        else -> throw IllegalArgumentException("$this is no view parent")
    }

/** Adds a view built by the DSL to its parent: a view group, or an AnkoContext that holds it. */
fun <T : View> ViewManager.addBuilt(view: T): T {
    // A parent that is neither a view group nor an AnkoContext throws IllegalArgumentException in
    // this stub, where Anko throws its own AnkoException.
    when (this) {
        is ViewGroup -> addView(view)
        is AnkoContext<*> -> addView(view, null)
        else -> throw IllegalArgumentException("$this is no view parent")
    }
    return view
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: RelativeLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = RelativeLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: LinearLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }

    fun <T : View> T.lparams(width: Int, height: Int, weight: Float,
                             init: LinearLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = LinearLayout.LayoutParams(width, height, weight).apply(init)
        return this
    }
}

fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout =
    addBuilt(_RelativeLayout(ankoContext).apply(init))

fun Context.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout =
    _RelativeLayout(this).apply(init)

fun Activity.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout =
    _RelativeLayout(this).apply(init).also { setContentView(it) }

fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout =
    addBuilt(_LinearLayout(ankoContext).apply(init))

fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
    addBuilt(_LinearLayout(ankoContext).apply { orientation = LinearLayout.VERTICAL }.apply(init))

fun ViewManager.view(init: View.() -> Unit): View = addBuilt(View(ankoContext).apply(init))

fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView = addBuilt(ImageView(ankoContext).apply(init))

fun ViewManager.textView(init: TextView.() -> Unit): TextView = addBuilt(TextView(ankoContext).apply(init))

/**
 * This stub sets the text before init runs, so text set in init replaces it; Anko runs init first
 * and sets the text afterwards, so the argument wins.
 */
fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit): TextView =
    addBuilt(TextView(ankoContext).apply { setText(text) }.apply(init))

fun ViewManager.progressBar(init: android.widget.ProgressBar.() -> Unit): android.widget.ProgressBar =
    addBuilt(android.widget.ProgressBar(ankoContext).apply(init))

fun ViewManager.editText(init: EditText.() -> Unit): EditText = addBuilt(EditText(ankoContext).apply(init))
