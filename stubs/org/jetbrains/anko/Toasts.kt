// Stand-in for Anko's toast helpers (org.jetbrains.anko): a short toast from a context or a UI block.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun AnkoContext<*>.toast(message: CharSequence): Toast = ctx.toast(message)
