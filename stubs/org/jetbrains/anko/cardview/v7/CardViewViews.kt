// Stand-in for Anko's cardview-v7 view builder (org.jetbrains.anko.cardview.v7).
package org.jetbrains.anko.cardview.v7

import android.support.v7.widget.CardView
import android.view.ViewManager
import org.jetbrains.anko.addBuilt
import org.jetbrains.anko.ankoContext

fun ViewManager.cardView(init: CardView.() -> Unit): CardView = addBuilt(CardView(ankoContext).apply(init))
