// Stand-in for Anko's design-library view builder (org.jetbrains.anko.design): the coordinator layout.
package org.jetbrains.anko.design

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.addBuilt
import org.jetbrains.anko.ankoContext
import org.jetbrains.anko.wrapContent

open class _CoordinatorLayout(ctx: Context) : CoordinatorLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: CoordinatorLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = CoordinatorLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

fun ViewManager.coordinatorLayout(init: _CoordinatorLayout.() -> Unit): CoordinatorLayout =
    addBuilt(_CoordinatorLayout(ankoContext).apply(init))
