/*
 * Keeps city data as JSON under four preference keys: a single current city plus history, hot and
 * full lists. The current city is parsed on every read. Each list is cached in memory after its
 * first parse. Each setter replaces the memory copy and writes preferences at once. When either
 * the hot or the full list has nothing stored, loadCitiesFromAsset parses citys_init.json a single
 * time and may fill both lists from that one read. Companion.getInstance reaches the one instance
 * through a Kotlin Lazy, HomeRepoSupplier and HomeInstanceHolder.
 */
package tw.com.zaltalin.android.business.home.local;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.gson.Gson;
import com.zaltalin.android.nethawk.bean.ZaltalinCity;
import com.zaltalin.android.nethawk.bean.ZaltalinHotCitiesAndAllCities;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import tw.com.zaltalin.android.base.ZaltaLinApplication;
import tw.com.zaltalin.android.custom.storage.PrefsStore;

/**
 * Process-wide single instance over the "ZALTALIN_CITY_SP_DATA" preference store. Each city list
 * comes from memory first, then preferences, then the bundled asset (hot and all lists only).
 */
public final class HomeCityLocalRepo extends PrefsStore {
    public static final Companion Companion = new Companion(null);
    private static final Lazy instanceLazy = LazyKt.lazy((Function0) HomeRepoSupplier.INSTANCE);
    /**
     * A null list means it has not been loaded yet. Each getter returns the very object it caches,
     * so edits to that object change memory but reach preferences only through the matching
     * setter.
     */
    private ArrayList<ZaltalinCity> allCities;
    private final String allKey = "CITY_ALL";
    private final String currentKey = "CITY_CURRENT";
    private final String historyKey = "CITY_HISTORY";
    private ArrayList<ZaltalinCity> historyCities;
    private ArrayList<ZaltalinCity> hotCities;
    private final String hotKey = "CITY_HOT";

    static final class HomeInstanceHolder {
        public static final HomeInstanceHolder INSTANCE = new HomeInstanceHolder();
        private static final HomeCityLocalRepo instance = new HomeCityLocalRepo("ZALTALIN_CITY_SP_DATA");

        private HomeInstanceHolder() {
        }

        public final HomeCityLocalRepo getInstance() {
            return instance;
        }
    }

    public static final class Companion {
        static final KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Ltw/com/zaltalin/android/business/home/local/HomeCityLocalRepo;"))};

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final HomeCityLocalRepo getInstance() {
            Lazy lazy = HomeCityLocalRepo.getInstanceLazy();
            KProperty property = properties[0];
            return (HomeCityLocalRepo) lazy.getValue();
        }
    }

    private HomeCityLocalRepo(String str) {
        super(str);
    }

    /**
     * Public overload taking Kotlin's DefaultConstructorMarker; the marker is ignored and the call
     * forwards to the private constructor.
     */
    public HomeCityLocalRepo(String str, DefaultConstructorMarker marker) {
        this(str);
    }

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    // Reads the bundled city list and fills the hot and all city caches that have nothing stored.
    private final void loadCitiesFromAsset() {
        Context context = (Context) ZaltaLinApplication.Companion.getInstance();
        StringBuilder returnString = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            // Same read as in the admin store: lines are joined without breaks, and on a read
            // error whatever text was read is kept.
            inputStream = resources.getAssets().open("citys_init.json", 0);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                returnString.append(readLine);
            }
        } catch (Exception e) {
            Log.e("error : read_asset", e.getMessage());
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                Log.e("error: read_asset", e.getMessage());
            }
        }
        String json = returnString.toString();
        Intrinsics.checkExpressionValueIsNotNull(json, "returnString.toString()");
        // An empty read gives empty text, for which Gson returns null, so both caches are left
        // untouched. Partly read or malformed text makes fromJson throw, and this method does not
        // catch it.
        ZaltalinHotCitiesAndAllCities zaltalinHotCitiesAndAllCities = new Gson().fromJson(json, ZaltalinHotCitiesAndAllCities.class);
        if ((zaltalinHotCitiesAndAllCities != null ? zaltalinHotCitiesAndAllCities.getAllCities() : null) != null
                && getStringOrEmpty(this.allKey).length() == 0) {
            // A stored CITY_ALL list is left for getAllCities to read. Nothing here
            // writes the asset lists to preferences.
            this.allCities = new ArrayList<>();
            ArrayList<ZaltalinCity> all = this.allCities;
            if (all == null) {
                Intrinsics.throwNpe();
            }
            // The cache gets its own ArrayList holding the parsed elements, so later changes to it
            // leave the parsed object's list alone.
            all.addAll((Collection) new ArrayList((Collection) zaltalinHotCitiesAndAllCities.getAllCities()));
        }
        // The hot list follows the same rule. It is filled from the asset only while CITY_HOT is
        // empty, and it is no longer empty once setHotCities has stored its JSON ("[]" even for an
        // empty list).
        if ((zaltalinHotCitiesAndAllCities != null ? zaltalinHotCitiesAndAllCities.getHotCities() : null) != null
                && getStringOrEmpty(this.hotKey).length() == 0) {
            this.hotCities = new ArrayList<>();
            ArrayList<ZaltalinCity> hot = this.hotCities;
            if (hot == null) {
                Intrinsics.throwNpe();
            }
            hot.addAll((Collection) new ArrayList((Collection) zaltalinHotCitiesAndAllCities.getHotCities()));
        }
    }

    /**
     * There is no memory copy, so CITY_CURRENT is parsed on every call; the result is null when
     * nothing is stored.
     */
    public final ZaltalinCity getCurrentCity() {
        String stored = getStringOrEmpty(this.currentKey);
        if (stored.length() > 0) {
            return (ZaltalinCity) new Gson().fromJson(stored, new CurrentCityType().getType());
        }
        return null;
    }

    /**
     * Only preferences change; the next getCurrentCity parses this JSON back.
     */
    public final void setCurrentCity(ZaltalinCity zaltalinCity) {
        Intrinsics.checkParameterIsNotNull(zaltalinCity, "city");
        String json = new Gson().toJson(zaltalinCity);
        Intrinsics.checkExpressionValueIsNotNull(json, "jsonHistory");
        putString(this.currentKey, json);
    }

    public final void setHistoryCities(ArrayList<ZaltalinCity> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "list");
        // The caller's list is kept by reference, so later changes to it show in memory but not in
        // the saved JSON until setHistoryCities is called again.
        this.historyCities = arrayList;
        String json = new Gson().toJson(arrayList);
        Intrinsics.checkExpressionValueIsNotNull(json, "jsonHistory");
        putString(this.historyKey, json);
    }

    public final ArrayList<ZaltalinCity> getHistoryCities() {
        if (this.historyCities != null) {
            ArrayList<ZaltalinCity> cities = this.historyCities;
            if (cities == null) {
                Intrinsics.throwNpe();
            }
            return cities;
        }
        String stored = getStringOrEmpty(this.historyKey);
        if (stored.length() > 0) {
            this.historyCities = (ArrayList<ZaltalinCity>) new Gson().fromJson(stored, new HistoryCitiesType().getType());
            ArrayList<ZaltalinCity> cities = this.historyCities;
            if (cities == null) {
                Intrinsics.throwNpe();
            }
            return cities;
        }
        // History has no asset fallback. With nothing stored, a fresh empty list is returned each
        // time and is not cached, so items added to it are lost unless passed to setHistoryCities.
        return new ArrayList<>();
    }

    public final void setHotCities(ArrayList<ZaltalinCity> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "list");
        this.hotCities = arrayList;
        String json = new Gson().toJson(arrayList);
        Intrinsics.checkExpressionValueIsNotNull(json, "jsonHistory");
        putString(this.hotKey, json);
    }

    public final List<ZaltalinCity> getHotCities() {
        if (this.hotCities != null) {
            ArrayList<ZaltalinCity> cities = this.hotCities;
            if (cities == null) {
                Intrinsics.throwNpe();
            }
            return cities;
        }
        // Reached only when memory is empty. A stored list, even "[]", wins over the asset.
        String stored = getStringOrEmpty(this.hotKey);
        if (stored.length() > 0) {
            this.hotCities = (ArrayList<ZaltalinCity>) new Gson().fromJson(stored, new HotCitiesType().getType());
            ArrayList<ZaltalinCity> cities = this.hotCities;
            if (cities == null) {
                Intrinsics.throwNpe();
            }
            return cities;
        }
        // This also sets allCities from the asset when CITY_ALL holds no stored data.
        loadCitiesFromAsset();
        // The list is still null when the asset text gave no hot list. The empty list returned
        // then is not cached, so the next call reads the asset again.
        if (this.hotCities != null) {
            ArrayList<ZaltalinCity> cities = this.hotCities;
            if (cities == null) {
                Intrinsics.throwNpe();
            }
            return cities;
        }
        return new ArrayList<>();
    }

    public final void setAllCities(ArrayList<ZaltalinCity> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "list");
        // Memory and CITY_ALL change together, and the non-empty JSON stops loadCitiesFromAsset
        // from replacing this list later.
        this.allCities = arrayList;
        String json = new Gson().toJson(arrayList);
        Intrinsics.checkExpressionValueIsNotNull(json, "jsonHistory");
        putString(this.allKey, json);
    }

    public final List<ZaltalinCity> getAllCities() {
        if (this.allCities != null) {
            ArrayList<ZaltalinCity> cities = this.allCities;
            if (cities == null) {
                Intrinsics.throwNpe();
            }
            return cities;
        }
        String stored = getStringOrEmpty(this.allKey);
        if (stored.length() > 0) {
            // AllCitiesType lets Gson build ZaltalinCity elements instead of generic maps.
            this.allCities = (ArrayList<ZaltalinCity>) new Gson().fromJson(stored, new AllCitiesType().getType());
            ArrayList<ZaltalinCity> cities = this.allCities;
            if (cities == null) {
                Intrinsics.throwNpe();
            }
            return cities;
        }
        // Likewise this can set hotCities when CITY_HOT holds no stored data.
        loadCitiesFromAsset();
        // As with the hot list, a null here yields an uncached empty list, and the asset is read
        // again on the next call.
        if (this.allCities != null) {
            ArrayList<ZaltalinCity> cities = this.allCities;
            if (cities == null) {
                Intrinsics.throwNpe();
            }
            return cities;
        }
        return new ArrayList<>();
    }
}
