// Stand-in for the pull-to-refresh library's scrolling view, the source a ScrollListener hears from.
package com.d.a.pulltorefresh;

public interface Scrollable {
}
