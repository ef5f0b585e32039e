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
