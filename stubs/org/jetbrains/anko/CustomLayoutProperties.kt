// Stand-in for Anko's layout constants and layout-params helpers (org.jetbrains.anko).
package org.jetbrains.anko

import android.view.ViewGroup
import android.widget.RelativeLayout

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun RelativeLayout.LayoutParams.centerInParent() = addRule(RelativeLayout.CENTER_IN_PARENT)
fun RelativeLayout.LayoutParams.centerVertically() = addRule(RelativeLayout.CENTER_VERTICAL)
fun RelativeLayout.LayoutParams.alignParentBottom() = addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
fun RelativeLayout.LayoutParams.alignParentRight() = addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
fun RelativeLayout.LayoutParams.alignParentTop() = addRule(RelativeLayout.ALIGN_PARENT_TOP)
fun RelativeLayout.LayoutParams.below(view: android.view.View) = addRule(RelativeLayout.BELOW, view.id)

/**
 * Reading gives leftMargin in this stub, while Anko's getter is marked as an error and throws.
 */
var ViewGroup.MarginLayoutParams.margin: Int
    get() = leftMargin
    set(value) = setMargins(value, value, value, value)

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    get() = leftMargin
    set(value) { leftMargin = value; rightMargin = value }

var ViewGroup.MarginLayoutParams.verticalMargin: Int
    get() = topMargin
    set(value) { topMargin = value; bottomMargin = value }
