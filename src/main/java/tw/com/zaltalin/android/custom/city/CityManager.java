/*
 * Keeps one app-wide current city and tells registered listeners when it changes. The single
 * CityManager comes from a Kotlin lazy whose initializer, CityManagerFactory, returns the instance
 * built in InstanceHolder, so Companion.getInstance and InstanceHolder hand out the same object.
 * The city is read from HomeCityLocalRepo on the first getCity call, with a fixed default when
 * nothing is stored. setCity notifies listeners and writes the new city back to that repo.
 */
package tw.com.zaltalin.android.custom.city;

import android.support.annotation.NonNull;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;

public final class CityManager {

    /**
     * Called synchronously inside setCity, once per registration, before the new city is
     * persisted.
     */
    public interface CitySwitchListener {
        void onCityChanged(@NonNull ZaltalinCity zaltalinCity);
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        static final KProperty[] delegatedProperties = {
                Reflection.property1(new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(Companion.class),
                        "instance",
                        "getInstance()Ltw/com/zaltalin/android/custom/manager/city/CityManager;"))};

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final CityManager getInstance() {
            Lazy lazyInstance1 = getLazyInstance();
            KProperty property = delegatedProperties[0];
            return (CityManager) lazyInstance1.getValue();
        }
    }

    static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();

        private static final CityManager instance = new CityManager(null);

        private InstanceHolder() {
        }

        public final CityManager getInstance() {
            return instance;
        }
    }

    private CityManager() {
    }

    public CityManager(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Null until the first getCity or setCity call; after that the repo is not read again.
     */
    private ZaltalinCity city;

    /**
     * Duplicates are allowed: adding the same listener twice makes it fire twice, and remove drops
     * one occurrence.
     */
    private ArrayList<CitySwitchListener> listeners = new ArrayList<>();

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /**
     * LazyKt.lazy uses synchronized initialization by default, so the factory runs at most once.
     */
    private static final Lazy lazyInstance = LazyKt.lazy((Function0) CityManagerFactory.INSTANCE);

    /**
     * The default city is held only in memory; it is not written to HomeCityLocalRepo until
     * setCity is called.
     */
    private void initCity() {
        city = HomeCityLocalRepo.Companion.getInstance().getCurrentCity();
        if (city == null) {
            city = new ZaltalinCity();
            // Fall back to Taipei when no city has been stored.
            city.setCityId(3);
            city.setCityName("台北市");
            city.setCountryAreaName("臺灣");
            city.setCountryAreaId(1);
        }
    }

    public final ZaltalinCity getCity() {
        if (city == null) {
            initCity();
        }
        return city;
    }

    public final void setCity(@NonNull ZaltalinCity zaltalinCity) {
        this.city = zaltalinCity;
        // Listeners must not add or remove listeners from onCityChanged, because the for-each
        // iterator over the ArrayList would then throw ConcurrentModificationException.
        for (CitySwitchListener cityListener : listeners) {
            cityListener.onCityChanged(zaltalinCity);
        }
        HomeCityLocalRepo.Companion.getInstance().setCurrentCity(zaltalinCity);
    }

    public final void addCitySwitchListener(@NonNull CitySwitchListener citySwitchCallback) {
        listeners.add(citySwitchCallback);
    }

    public final void removeCitySwitchListener(@NonNull CitySwitchListener citySwitchCallback) {
        listeners.remove(citySwitchCallback);
    }
}
