/*
 * Shows a page's error view in place of its React root view. ensureTopPageVisible takes the head
 * of the React page stack and, when that page implements MRNContainerCallbacks, passes it to
 * attachPageView. attachPageView posts the view swap so it runs on the main thread.
 */
package com.meituan.android.mrn.utils;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.log.ReactPageManager;
import com.facebook.react.log.ReactPage;
import com.meituan.android.mrn.container.MRNContainerCallbacks;

import java.util.LinkedList;

public class PageViewUtil {

    public static void ensureTopPageVisible() {
        try {
            final LinkedList<ReactPageManager.ReactPageEntry>
                    reactPageStack = ReactPageManager.sharedInstance().getReactPageStack();
            if (reactPageStack == null || reactPageStack.size() <= 0) {
                return;
            }
            // The head of the stack is treated as the top page.
            final ReactPageManager.ReactPageEntry reactPageEntry = reactPageStack.peekFirst();
            if (reactPageEntry != null) {
                ReactPage page = reactPageEntry.getPage();
                if (page instanceof MRNContainerCallbacks) {
                    PageViewUtil.attachPageView((MRNContainerCallbacks) page);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void attachPageView(final MRNContainerCallbacks containerCallbacks) {
        if (containerCallbacks == null) {
            return;
        }
        // View hierarchy changes must happen on the main thread, so the work is posted instead of
        // run inline.
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final ReactRootView rootView = containerCallbacks.getRootView();
                    final ViewGroup parent = (ViewGroup) rootView.getParent();
                    final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    View errorView = containerCallbacks.getErrorView();
                    if (errorView == null) {
                        // Without an error view nothing changes, and the root view keeps its
                        // current visibility.
                        return;
                    }
                    if (errorView.getParent() == null) {
                        rootView.setVisibility(View.GONE);
                    } else {
                        // The error view is already a sibling of the root view, so the swap has
                        // been done before and is not repeated.
                        if (errorView.getParent() == parent) {
                            return;
                        }
                        ((ViewGroup)errorView.getParent()).removeView(errorView);
                        rootView.setVisibility(View.GONE);
                    }
                    // The error view is added to the root view's parent with MATCH_PARENT in both
                    // directions. Any failure, such as a root view that has no parent, is caught
                    // and printed.
                    parent.addView(errorView, params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
