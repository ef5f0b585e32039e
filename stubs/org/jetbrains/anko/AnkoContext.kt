// Stand-in for Anko's AnkoContext and UI builder (org.jetbrains.anko): holds the one root view
// that a block builds outside any parent.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.WindowManager

open class AnkoContext<out T>(val ctx: Context, val owner: T) : ViewManager {
    private var root: View? = null

    /** The root view the block built. */
    val view: View
        get() = root ?: throw IllegalStateException("View was not set previously")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (root != null) throw IllegalStateException("View is already set: $root")
        root = view
    }

    /**
     * Sets the params on the view; Anko's AnkoContext throws UnsupportedOperationException
     * instead.
     */
    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
        view?.layoutParams = params
    }

    /**
     * Clears the root; Anko's AnkoContext throws UnsupportedOperationException instead.
     */
    override fun removeView(view: View?) {
        if (root === view) root = null
    }

    companion object {
        /** A context whose built views go straight into owner. */
        fun <T : ViewGroup> createDelegate(owner: T): AnkoContext<T> = DelegatingAnkoContext(owner)
    }
}

/** Adds each built view to its owner view group. */
private class DelegatingAnkoContext<T : ViewGroup>(private val group: T) : AnkoContext<T>(group.context, group) {
    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (params == null) group.addView(view) else group.addView(view, params)
    }
}

fun Context.UI(init: AnkoContext<Context>.() -> Unit): AnkoContext<Context> = AnkoContext(this, this).apply(init)

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager
