/*
 * Returns the page at the head of the React page stack when it implements MRNContainerCallbacks.
 * It returns null for an empty or missing stack, for any other page type, and on any exception.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.log.ReactPageManager;
import com.facebook.react.log.ReactPage;
import com.meituan.android.mrn.container.MRNContainerCallbacks;

import java.util.LinkedList;

/**
 * 获取当前页面Util
 */
public class TopPageUtil {
    public static MRNContainerCallbacks getTopPage() {
        try {
            final LinkedList<ReactPageManager.ReactPageEntry>
                    reactPageStack = ReactPageManager.sharedInstance().getReactPageStack();
            if (reactPageStack == null || reactPageStack.size() <= 0) {
                return null;
            }
            final ReactPageManager.ReactPageEntry reactPageEntry = reactPageStack.peekFirst();
            if (reactPageEntry != null) {
                ReactPage page = reactPageEntry.getPage();
                if (page instanceof MRNContainerCallbacks) {
                    return (MRNContainerCallbacks) page;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
