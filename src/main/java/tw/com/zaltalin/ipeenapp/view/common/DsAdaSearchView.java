/*
 * An ArrayAdapter whose filter ignores the typed text and always reports the whole backing list,
 * so filtering only refreshes the view. items is the same list object given to super. Changes made
 * to items from outside therefore show up after the next filter pass. If the list is empty when
 * the filter runs, the view is invalidated instead.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class DsAdaSearchView extends ArrayAdapter<String> {

    public List<String> items;

    public DsAdaSearchView(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        items = objects;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                AppLog.v("filter", "filter perform");
                FilterResults results = new FilterResults();
                results.values = items;
                results.count = items.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                AppLog.v("filter", "filter finished");
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            }

        };
    }


}
