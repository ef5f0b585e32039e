// Stand-in for Anko's coroutine listener helpers (org.jetbrains.anko.sdk25.coroutines): a click handler on the main thread.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

/**
 * The handler runs straight away here, while Anko launches it as a coroutine.
 */
fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
