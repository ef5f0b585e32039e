package com.d.a.pulltorefresh;

/**
 * Receives scroll events from a {@link Scrollable}.
 */
public interface ScrollListener {
    /**
     * The source is passed in, so one listener can serve several Scrollables.
     */
    void onScrolled(Scrollable scrollable, int scrollX, int scrollY);

    void onScrollStateChanged(Scrollable scrollable, int newState);
}
