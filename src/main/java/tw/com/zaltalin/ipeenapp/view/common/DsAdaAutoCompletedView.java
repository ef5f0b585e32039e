/*
 * An ArrayAdapter for auto-complete that takes a private snapshot (searchList) of its starting
 * strings. It filters that snapshot by a case-insensitive substring and writes the matches back
 * into the list it displays. resultItems is the same list object given to super, so when
 * publishResults clears and refills it, the adapter's rows change. searchList itself is never
 * modified, so each new query searches the full original set.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class DsAdaAutoCompletedView extends ArrayAdapter<String> {

    private static final String TAG = DsAdaAutoCompletedView.class.getSimpleName();
    List<String> searchList;
    List<String> resultItems;

    public DsAdaAutoCompletedView(Context context, int resource, List<String> searhData) {
        super(context, resource, searhData);
        // size() is called before the null check below, so a null list throws NullPointerException
        // here.
        AppLog.d(TAG, "objects=>" + searhData.size());
        resultItems = searhData;
        // An empty list leaves searchList null. performFiltering treats that as size 0, so nothing
        // ever matches.
        if (searhData == null || searhData.size() <= 0) {
            return;
        }
        searchList = new ArrayList<String>();
        for (String str : searhData) {
            searchList.add(str);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults searchResult = new FilterResults();
                // An empty or null query gives zero results, so publishResults empties the
                // displayed list.
                if (constraint == null || constraint.length() == 0) {
                    ArrayList<String> nullList = new ArrayList<String>();
                    searchResult.values = nullList;
                    searchResult.count = nullList.size();
                    return searchResult;
                }

                String searchItem = constraint.toString().toLowerCase();
                int size = searchList == null ? 0 : searchList.size();
                ArrayList<String> nContainList = null;
                nContainList = new ArrayList<String>();
                for (int i = 0; i < size; i++) {
                    String matchStr = searchList.get(i);
                    String matchStrToSearch = matchStr.toString().toLowerCase();
                    // match the whole text first, then each space-separated word
                    if (matchStrToSearch.indexOf(searchItem) < 0) {
                        String[] splitStr = matchStrToSearch.split(" ");
                        int arraySize = splitStr.length;
                        for (int index = 0; index < arraySize; index++) {
                            String subStr = splitStr[index];
                            if (subStr.indexOf(searchItem) >= 0) {
                                nContainList.add(matchStr);
                                break;
                            }
                        }
                    } else {
                        nContainList.add(matchStr);
                    }
                }
                searchResult.values = nContainList;
                searchResult.count = nContainList.size();
                return searchResult;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This runs on the UI thread after filtering. When there are no matches the list
                // is left empty and the view is invalidated instead of refreshed.
                resultItems.clear();
                if (results != null && results.count > 0) {
                    resultItems.addAll((ArrayList<String>) results.values);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
