/*
 * Holds the growing list of recommended places for one tab of a guess-like section and pages more
 * of them in. The constructor takes the tab list and, for tab 0 only, the first page. loadMore
 * then asks the RequestSender for the next page, using the tab's type and the start index of the
 * last stored response, and passes this model as the callback. Results come back through onSuccess
 * or onFailure, are appended to items, and are reported to the DataChangeListener as an insert
 * position and a row count.
 */
package tw.com.zaltalin.android.business.home.guesslike;

import android.content.Context;

import com.zaltalin.android.nethawk.bean.ZaltalinIndexGuessLike;
import com.zaltalin.android.nethawk.bean.ZaltalinIndexGuessLikeTabItem;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.android.business.home.request.RequestSender;
import tw.com.zaltalin.android.business.home.request.ResultCallback;

public final class GuessLikeModel implements ResultCallback {

    private RequestSender<ZaltalinIndexGuessLike> requestHelper;
    private DataChangeListener listener;

    private ZaltalinIndexGuessLike guessLike;
    /**
     * Never null, because an absent tab list from the server is replaced by an empty one.
     */
    private final List<ZaltalinIndexGuessLikeTabItem> tabs;
    private int tabIndex;

    /**
     * Append-only within this class, and getItems returns this same list rather than a copy.
     */
    private final ArrayList<ZaltalinSearchPoiItem> items;
    private boolean hasError;

    /**
     * data must be non-null because its tabs are read at once. For tabIndex 1 nothing is stored,
     * so guessLike stays null and the first loadMore sends a null start index.
     */
    public GuessLikeModel(Context context, ZaltalinIndexGuessLike data, int tabIndex, RequestSender<ZaltalinIndexGuessLike> requestHelper) {
        this.tabIndex = tabIndex;
        items = new ArrayList<>();
        this.requestHelper = requestHelper;

        tabs = data.getTabs() == null ? new ArrayList<ZaltalinIndexGuessLikeTabItem>() : data.getTabs();

        // Only the first tab takes the items delivered with the initial data
        if (tabIndex == 0 && data.getViewItems() != null) {
            updateData(data);
        }
    }

    public final List<ZaltalinSearchPoiItem> getItems() {
        return items;
    }

    public void updateData(ZaltalinIndexGuessLike data) {
        if (data == null) {
            return;
        }
        // Replaces the last response used by isEnd and getNextStartIndex, while the items are
        // copied and appended rather than replaced.
        guessLike = data;
        if (data.getViewItems() != null && !data.getViewItems().isEmpty()) {
            items.addAll(new ArrayList<>(data.getViewItems()));
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Assumes the sender delivers a ZaltalinIndexGuessLike; any other type fails the cast.
        notifyDataChanged((ZaltalinIndexGuessLike) data);
    }

    @Override
    public void onFailure(String error) {
        if (listener != null) {
            listener.onError(error);
        }
        // Set after the listener runs, so a listener that calls isError during onError still sees
        // the earlier value.
        hasError = true;
    }

    public final void loadMore() {
        requestHelper.sendRequest(getTabType(), getNextStartIndex(), true, this);
    }

    public final void setDataChangeListener(DataChangeListener dataChangeListener) {
        listener = dataChangeListener;
    }

    public final List<ZaltalinIndexGuessLikeTabItem> getTabs() {
        return tabs;
    }

    public void notifyDataChanged(ZaltalinIndexGuessLike data) {
        List<ZaltalinSearchPoiItem> list = null;

        if (data != null) {
            list = data.getViewItems();
        }

        int addCount = 0;
        // Read before appending, so it is the insert position. With 20 items and a 10-item page
        // this reports (20, 10).
        int pos = items.size();

        if (list == null) {
            // A missing result counts as one added (error) row
            hasError = true;
            addCount = 1;

        } else {
            if (data.getViewItems() != null) {
                hasError = false;
                // An empty page clears the error and reports zero rows, but is still stored, so
                // its end flag and next start index take effect.
                updateData(data);
                if (!(data.getViewItems()).isEmpty()) {
                    addCount = data.getViewItems().size();
                }
            }
        }
        if (listener != null) {
            listener.onItemCountChanged(pos, addCount);
        }
    }

    public final String getTabName() {
        int currentTabIndex = tabIndex;

        // Returns an empty string for an index outside the tab list, for example tabIndex 2 with
        // two tabs.
        if (currentTabIndex < 0 || currentTabIndex >= tabs.size()) {
            return "";
        }

        return tabs.get(currentTabIndex).getName();
    }

    public final Integer getTabType() {
        List<ZaltalinIndexGuessLikeTabItem> list = getTabs();

        if (list == null) {
            return null;
        }

        int index = tabIndex;

        // An out-of-range index gives null, which loadMore then passes on as the tab type.
        if (index < 0 || index >= list.size()) {
            return null;
        }

        return list.get(index).getType();
    }

    public final Integer getNextStartIndex() {
        if (guessLike != null) {
            ZaltalinIndexGuessLike la = guessLike;
            if (la != null) {
                return la.getNextStartIndex();
            }
        }
        return null;
    }

    public final boolean isEnd() {
        if (guessLike != null) {
            ZaltalinIndexGuessLike la = guessLike;
            if (la != null) {
                // Before any response is stored this reports false, so paging is not treated as
                // finished before the first page arrives.
                return la.getEnd();
            }
        }
        return false;
    }

    public final boolean isError() {
        return hasError;
    }

    public interface DataChangeListener {
        void onItemCountChanged(int startPos, int addCount);

        void onError(String error);
    }

}
