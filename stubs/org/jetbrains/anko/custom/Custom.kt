// Stand-in for Anko's custom view builder (org.jetbrains.anko.custom).
package org.jetbrains.anko.custom

import android.content.Context
import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.addBuilt
import org.jetbrains.anko.ankoContext

/** Builds a view of the app's own class with factory, sets it up with init, adds it to this parent. */
fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T =
    addBuilt(factory(ankoContext).apply(init))
