package tw.com.zaltalin.android.business.poi;

import com.google.gson.reflect.TypeToken;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem;

import java.util.ArrayList;

/**
 * Subclass that lets Gson see the full ArrayList<ZaltalinSearchPoiItem> generic type.
 */
public final class HistoryListType extends TypeToken<ArrayList<ZaltalinSearchPoiItem>> {
    HistoryListType() {
        super();
    }
}
