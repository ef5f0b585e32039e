// Stand-in for Anko's internal view-builder helpers (org.jetbrains.anko.internals): the context a
// new view is made with, and adding a built view to its parent.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.addBuilt
import org.jetbrains.anko.ankoContext

object AnkoInternals {
    fun getContext(manager: ViewManager): Context = manager.ankoContext

    fun wrapContextIfNeeded(ctx: Context, theme: Int): Context =
        if (theme == 0) ctx else ContextThemeWrapper(ctx, theme)

    fun <T : View> addView(manager: ViewManager, view: T) {
        manager.addBuilt(view)
    }

    /** A view built for an activity becomes its content view. */
    fun <T : View> addView(activity: Activity, view: T) {
        activity.setContentView(view)
    }

    /** A view built straight from a context has no parent to go into: it stays free for its caller. */
    fun <T : View> addView(ctx: Context, view: T) {
    }
}
