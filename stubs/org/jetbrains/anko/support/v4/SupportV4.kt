// Stand-in for Anko's support-v4 view builders (org.jetbrains.anko.support.v4).
package org.jetbrains.anko.support.v4

import android.support.v4.view.ViewPager
import android.view.ViewManager
import org.jetbrains.anko.addBuilt
import org.jetbrains.anko.ankoContext

fun ViewManager.viewPager(init: ViewPager.() -> Unit): ViewPager =
    addBuilt(ViewPager(ankoContext).apply(init))

/** Builds a fragment's view in an AnkoContext owned by the fragment. */
fun <T : android.support.v4.app.Fragment> T.UI(init: org.jetbrains.anko.AnkoContext<T>.() -> Unit): org.jetbrains.anko.AnkoContext<T> =
    org.jetbrains.anko.AnkoContext(activity!!, this).apply(init)

fun ViewManager.nestedScrollView(init: android.support.v4.widget.NestedScrollView.() -> Unit): android.support.v4.widget.NestedScrollView =
    addBuilt(android.support.v4.widget.NestedScrollView(ankoContext).apply(init))

fun ViewManager.swipeRefreshLayout(init: android.support.v4.widget.SwipeRefreshLayout.() -> Unit): android.support.v4.widget.SwipeRefreshLayout =
    addBuilt(android.support.v4.widget.SwipeRefreshLayout(ankoContext).apply(init))
