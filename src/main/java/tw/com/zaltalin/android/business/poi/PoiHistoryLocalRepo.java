/*
 * Keeps a most-recently-viewed list of search POI items in a prefs store, serialised with Gson.
 * getHistory loads the list into memory lazily, addPoi or clearHistory change it in memory, and
 * the whole list is rewritten after each change. One shared repository comes from a lazy holder
 * chain: Companion.getInstance asks the Lazy, whose Provider returns the repository that Holder
 * built during its class initialisation.
 */
package tw.com.zaltalin.android.business.poi;

import com.google.gson.Gson;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import tw.com.zaltalin.android.custom.storage.PrefsStore;

/**
 * Recently viewed POIs, newest first, at most 30. The whole list is stored as one JSON string
 * under poiHistory in the ZALTALIN_POI_HISTORY_SP_DATA prefs. Get the single instance through
 * Companion.getInstance.
 */
public final class PoiHistoryLocalRepo extends PrefsStore {
    public static final Companion companion = new Companion(null);
    private static final Lazy instanceLazy = LazyKt.lazy((Function0) Provider.INSTANCE);
    private final int maxSize = 30;
    /**
     * In-memory copy; null until the stored list is first parsed or addPoi runs.
     */
    private ArrayList<ZaltalinSearchPoiItem> history;
    private final String storageKey = "poiHistory";

    private PoiHistoryLocalRepo(String prefsName) {
        super(prefsName);
    }

    public PoiHistoryLocalRepo(String prefsName, DefaultConstructorMarker marker) {
        this(prefsName);
    }

    private final void saveHistory() {
        String s = (new Gson()).toJson(history);
        putString(storageKey, s);
    }

    public final ArrayList<ZaltalinSearchPoiItem> getHistory() {
        if(history != null) {
            return history;
        }
        // An empty stored value yields a fresh empty list that is not cached, so history stays
        // null until something is added.
        String s = getStringOrEmpty(storageKey);
        CharSequence chars = (CharSequence)s;
        boolean hasSaved;
        if(chars.length() > 0)
            hasSaved = true;
        else
            hasSaved = false;
        if(hasSaved) {
            Gson gson = new Gson();
            // The TypeToken keeps the element type, so Gson builds ZaltalinSearchPoiItem objects
            // instead of generic maps.
            Type listType = new HistoryListType().getType();
            history = (ArrayList)gson.fromJson(s, listType);
            return history;
        } else {
            return new ArrayList<ZaltalinSearchPoiItem>();
        }
    }

    public final void addPoi(ZaltalinSearchPoiItem poiItem) {
        if(history == null) {
            // Assigning here caches even the empty list, so later calls work on the same object.
            history = getHistory();
        }
        // Linear search for the first stored item whose poiId matches the new one; found is null
        // when none does.
        Iterator iterator = ((Iterable)history).iterator();
        Object found;
        do {
            if(!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while(((ZaltalinSearchPoiItem)found).getPoiId() != poiItem.getPoiId());
        ZaltalinSearchPoiItem existing = (ZaltalinSearchPoiItem)found;
        // Removing the old entry before inserting at the front moves a repeated POI to the top
        // without duplicating it.
        if(existing != null) {
            history.remove(existing);
        }
        if(history != null) {
            history.add(0, poiItem);
        }
        // Example: 30 stored items plus a new POI make 31, and the copy of the first 30 drops the
        // oldest; re-adding a stored POI keeps the size unchanged.
        if(history.size() > maxSize) {
            Collection<ZaltalinSearchPoiItem> recent = history.subList(0, maxSize);
            history = new ArrayList<ZaltalinSearchPoiItem>(recent);
        }
        saveHistory();
    }

    public final void clearHistory() {
        // Saved as an empty JSON array, which getHistory later parses back to an empty list.
        history = new ArrayList<ZaltalinSearchPoiItem>();
        saveHistory();
    }

    public static final Lazy getLazyInstance() {
        return instanceLazy;
    }

    public static final class Companion {
        static final KProperty[] delegates = {
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Ltw/com/zaltalin/android/business/poi/PoiHistoryLocalRepo;"))
        };

        private Companion() {
        }

        public final PoiHistoryLocalRepo getInstance() {
            Lazy lazy = getLazyInstance();
            KProperty property = delegates[0];
            return (PoiHistoryLocalRepo)lazy.getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The repository is created once, when the JVM first initialises this class, which happens at
     * most once per class loader.
     */
    static final class Holder {
        public static final Holder INSTANCE = new Holder();
        private static final PoiHistoryLocalRepo repo;

        private Holder() {
        }

        public final PoiHistoryLocalRepo getRepo() {
            return repo;
        }


        static {
            repo = new PoiHistoryLocalRepo("ZALTALIN_POI_HISTORY_SP_DATA", null);
        }
    }
}
