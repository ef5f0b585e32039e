// Stand-in for Anko's view property helpers (org.jetbrains.anko).
package org.jetbrains.anko

import android.graphics.drawable.Drawable
import android.view.View

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) { background = value }

var View.padding: Int
    get() = paddingLeft
    set(value) = setPadding(value, value, value, value)

/**
 * Reading gives 0 in this stub, while Anko's getter is marked as an error and throws.
 */
var View.backgroundColorResource: Int
    get() = 0
    set(value) = setBackgroundColor(colorOf(value))

var android.widget.TextView.textColorResource: Int
    get() = 0
    set(value) = setTextColor(colorOf(value))

private fun View.colorOf(res: Int): Int = android.support.v4.content.ContextCompat.getColor(context, res)

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var View.horizontalPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

var View.verticalPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, value)
