/*
 * Keeps debug overrides (a latitude/longitude pair, a URL and a beta flag) in one PrefsStore that
 * every caller reaches through Companion.getInstance. That call reads the Kotlin lazy in
 * lazyInstance. Its initializer, DebugLocalRepoInitializer, returns the single object built when
 * DebugPrefsHolder is first loaded, so all callers share one store. Coordinates are written as raw
 * strings and parsed only when read.
 */
package tw.com.zaltalin.android.debug;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import tw.com.zaltalin.android.custom.storage.PrefsStore;

/**
 * Preference store named "ZALTALIN_DEBUG_SP_DATA" holding debug overrides for location, url and the
 * beta flag, shared as one instance through Companion.getInstance.
 */
public final class DebugLocalRepo extends PrefsStore {
   public static final DebugLocalRepo.Companion Companion = new DebugLocalRepo.Companion((DefaultConstructorMarker)null);
   /**
    * lazy() with no mode argument is synchronized, so concurrent first calls to getInstance run
    * the initializer at most once.
    */
   private static final Lazy lazyInstance = LazyKt.lazy((Function0)DebugLocalRepoInitializer.INSTANCE);

   private DebugLocalRepo(String name) {
      super(name);
   }

   /**
    * Public overload that ignores its marker argument and forwards to the private constructor;
    * DebugPrefsHolder calls it with null.
    */
   public DebugLocalRepo(String name, DefaultConstructorMarker marker) {
      this(name);
   }

   public static final Lazy getLazyInstance() {
      return lazyInstance;
   }

   // Returns null when the stored value is not a number
   public final Double getDebugLat() {
      String lat = this.getStringOrEmpty("DEBUG_LAT");
      if(StringsKt.toDoubleOrNull(lat) == null) {
         return null;
      }
      return Double.parseDouble(lat);
   }

   // Returns null when the stored value is not a number
   public final Double getDebugLng() {
      String lng = this.getStringOrEmpty("DEBUG_LNG");
      if(StringsKt.toDoubleOrNull(lng) == null) {
         return null;
      }
      return Double.parseDouble(lng);
   }

   public final String getDebugUrl() {
      return this.getString("DEBUG_URL", "");
   }

   public final boolean isBeta() {
      return this.getBoolean("IS_BETA", false);
   }

   public final void setBeta(boolean beta) {
      this.putBoolean("IS_BETA", beta);
   }

   /**
    * Both keys are written without validation. For example, ("25.0", "x") reads back as lat 25.0
    * and lng null, so callers must test each getter separately.
    */
   public final void setDebugLocation(String lat, String lng) {
      Intrinsics.checkParameterIsNotNull(lat, "lat");
      Intrinsics.checkParameterIsNotNull(lng, "lng");
      this.putString("DEBUG_LAT", lat);
      this.putString("DEBUG_LNG", lng);
   }

   public final void setDebugUrl(String value) {
      Intrinsics.checkParameterIsNotNull(value, "value");
      this.putString("DEBUG_URL", value);
   }

   static final class DebugPrefsHolder {
      public static final DebugLocalRepo.DebugPrefsHolder INSTANCE = new DebugLocalRepo.DebugPrefsHolder();
      /**
       * Created when the holder class is first initialized, which happens on the first getPrefs
       * call made through DebugLocalRepoInitializer.
       */
      private static final DebugLocalRepo prefs = new DebugLocalRepo("ZALTALIN_DEBUG_SP_DATA", (DefaultConstructorMarker)null);

      private DebugPrefsHolder() {
      }

      public final DebugLocalRepo getPrefs() {
         return prefs;
      }
   }

   public static final class Companion {
      // Metadata of the lazily delegated "instance" property
      static final KProperty[] properties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DebugLocalRepo.Companion.class), "instance", "getInstance()Ltw/com/zaltalin/android/debug/DebugLocalRepo;"))};

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Delegates to the shared lazy, so the first call creates the store and later calls return
       * that same object.
       */
      public final DebugLocalRepo getInstance() {
         Lazy lazy = DebugLocalRepo.getLazyInstance();
         KProperty property = properties[0];
         return (DebugLocalRepo)lazy.getValue();
      }
   }
}
