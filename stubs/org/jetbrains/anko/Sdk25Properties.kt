// Stand-in for Anko's platform view properties (org.jetbrains.anko).
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

/**
 * Reading gives the color, or 0, here, while Anko's getter throws, as do those of the resource
 * properties below.
 */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.hintTextColor: Int
    get() = currentHintTextColor
    set(value) = setHintTextColor(value)

var TextView.singleLine: Boolean
    get() = maxLines == 1
    set(value) = setSingleLine(value)

var TextView.linkTextColor: Int
    get() = linkTextColors?.defaultColor ?: 0
    set(value) = setLinkTextColor(value)

var TextView.textResource: Int
    get() = 0
    set(value) = setText(value)

var TextView.gravity: Int
    get() = getGravity()
    set(value) = setGravity(value)

var android.widget.LinearLayout.gravity: Int
    get() = getGravity()
    set(value) = setGravity(value)

var android.widget.ImageView.imageResource: Int
    get() = 0
    set(value) = setImageResource(value)

var View.backgroundResource: Int
    get() = 0
    set(value) = setBackgroundResource(value)
