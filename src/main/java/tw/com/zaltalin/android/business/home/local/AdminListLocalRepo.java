/*
 * Gives one shared source of ZaltalinStructuredCityVO data as a JSON string. loadJson tries an
 * in-memory string, then the ADMIN_ALL preference, then reads the bundled admins_init.json asset
 * and keeps that text in memory. setAdmins puts a new list into memory and preferences together,
 * so later reads return it. Companion.getInstance goes through a Kotlin Lazy whose initializer,
 * AdminRepoSupplier, returns the instance built when AdminInstanceHolder is first loaded.
 */
package tw.com.zaltalin.android.business.home.local;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.gson.Gson;
import com.zaltalin.android.nethawk.bean.ZaltalinStructuredCityVO;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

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
 * Process-wide single instance over the "ZALTALIN_ADMIN_SP_DATA" preference store, reached through
 * Companion.getInstance().
 */
public final class AdminListLocalRepo extends PrefsStore {
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls to getInstance run the
     * supplier once and share one instance.
     */
    private static final Lazy instanceLazy = LazyKt.lazy((Function0) AdminRepoSupplier.INSTANCE);
    private ArrayList<ZaltalinStructuredCityVO> cachedAdmins;
    /**
     * In-memory JSON that loadJson checks first; it is set only by an asset read or by setAdmins.
     */
    private String cachedJson;
    private final String fileName = "admins_init.json";
    private final String key = "ADMIN_ALL";

    static final class AdminInstanceHolder {
        public static final AdminInstanceHolder INSTANCE = new AdminInstanceHolder();
        private static final AdminListLocalRepo instance = new AdminListLocalRepo("ZALTALIN_ADMIN_SP_DATA");

        private AdminInstanceHolder() {
        }

        public final AdminListLocalRepo getInstance() {
            return instance;
        }
    }

    public static final class Companion {
        static final KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Ltw/com/zaltalin/android/business/home/local/AdminListLocalRepo;"))};

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AdminListLocalRepo getInstance() {
            Lazy lazy = AdminListLocalRepo.getInstanceLazy();
            KProperty property = properties[0];
            return (AdminListLocalRepo) lazy.getValue();
        }
    }

    private AdminListLocalRepo(String str) {
        super(str);
    }

    /**
     * Public overload taking Kotlin's DefaultConstructorMarker; the marker is ignored and the
     * preference name goes to PrefsStore through the private constructor.
     */
    public AdminListLocalRepo(String str, DefaultConstructorMarker marker) {
        this(str);
    }

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    // Returns the cached JSON, else the stored one, else the bundled asset file.
    public final String loadJson() {
        if (this.cachedJson != null) {
            String json = this.cachedJson;
            if (json == null) {
                Intrinsics.throwNpe();
            }
            return json;
        }
        String stored = getStringOrEmpty(this.key);
        // A non-empty stored value is returned without being copied into cachedJson, so each call
        // reads preferences again until an asset read or setAdmins fills the cache.
        if (stored.length() > 0) {
            return stored;
        }
        Context context = (Context) ZaltaLinApplication.Companion.getInstance();
        StringBuilder returnString = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            inputStream = resources.getAssets().open(this.fileName, 0);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // readLine drops line breaks, so lines are joined with nothing between them; JSON
                // stays valid because line breaks can only be whitespace between tokens.
                returnString.append(line);
            }
        } catch (Exception e) {
            // On failure, such as a missing asset, the text read so far is still used as the
            // result, and that text may be empty.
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
        String result = returnString.toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "returnString.toString()");
        // The result is cached even when empty, so after a failed read later calls return an empty
        // string without trying the asset again.
        this.cachedJson = result;
        if (this.cachedJson != null) {
            String json = this.cachedJson;
            if (json == null) {
                Intrinsics.throwNpe();
            }
            return json;
        }
        return "";
    }

    public final void setAdmins(ArrayList<ZaltalinStructuredCityVO> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "list");
        this.cachedAdmins = arrayList;
        // Gson writes an empty list as "[]", which is non-empty, so even an empty list is
        // afterwards served ahead of the asset.
        String json = new Gson().toJson(arrayList);
        this.cachedJson = json;
        Intrinsics.checkExpressionValueIsNotNull(json, "jsonHistory");
        putString(this.key, json);
    }
}
