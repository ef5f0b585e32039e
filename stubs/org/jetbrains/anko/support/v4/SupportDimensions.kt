// Stand-in for Anko's support-v4 dimension helpers (org.jetbrains.anko.support.v4): dp to pixels for a fragment.
package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment
import org.jetbrains.anko.dip as contextDip

fun Fragment.dip(value: Int): Int = activity!!.contextDip(value)
fun Fragment.dip(value: Float): Int = activity!!.contextDip(value)
