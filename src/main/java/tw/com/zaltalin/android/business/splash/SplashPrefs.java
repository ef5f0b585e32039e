/*
 * Keeps one flag in a preference store named "SplashLocal" that says whether the app is starting
 * for the first time. The shared SplashPrefs is built in SplashLocalHolder, SplashLocalFactory
 * hands it to the static lazy value, and Companion.getInstance reads that lazy value. The flag
 * reads as true until setFirstStart(false) has stored another value.
 */
package tw.com.zaltalin.android.business.splash;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import tw.com.zaltalin.android.custom.storage.PrefsStore;

public final class SplashPrefs extends PrefsStore {

  /**
   * Key under which the flag is stored in the PrefsStore. If it changes, an earlier stored value
   * is no longer found, and isFirstStart falls back to true.
   */
  private final String firstStartKey = "mFirstStart942";


  public void setFirstStart(boolean isFirst) {
    putBoolean(firstStartKey, isFirst);
  }

  public boolean isFirstStart() {
    // The default of true means a store with no entry yet counts as a first start.
    return getBoolean(firstStartKey, true);
  }

  static final class SplashLocalHolder {
    private SplashLocalHolder() {
    }

    /**
     * Created when the holder class is first initialized, which happens on the first call through
     * SplashLocalFactory.
     */
    private static final SplashPrefs splashLocal = new SplashPrefs("SplashLocal");

    public final SplashPrefs getSplashLocal() {
      return splashLocal;
    }

    public static final SplashLocalHolder INSTANCE = new SplashLocalHolder();
  }

  // Supplies the shared instance to the lazy holder.
  static final class SplashLocalFactory extends Lambda<SplashPrefs> implements Function0<SplashPrefs> {
    @Override
    public SplashPrefs invoke() {
      return getSplashLocal();
    }

    public final SplashPrefs getSplashLocal() {
      return SplashLocalHolder.INSTANCE.getSplashLocal();
    }

    public static final SplashLocalFactory INSTANCE = new SplashLocalFactory();

    SplashLocalFactory() {
      super(0);
    }
  }

  public static final class SplashPrefsCompanion {
    private SplashPrefsCompanion() {
    }

    public SplashPrefsCompanion(DefaultConstructorMarker marker) {
      this();
    }

    static final KProperty[] delegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(
        Reflection.getOrCreateKotlinClass(SplashPrefsCompanion.class),
        "instance",
        "getInstance()Ltw/com/zaltalin/android/business/splash/SplashLocal;"))};

    /**
     * The result comes from the lazy value alone, so every call returns the same SplashPrefs.
     */
    public final SplashPrefs getInstance() {
      Lazy lazy = getLazyInstance();
      KProperty property = delegates[0];
      return (SplashPrefs) lazy.getValue();
    }

  }


  private SplashPrefs(String name) {
    super(name);
  }

  public SplashPrefs(String name, DefaultConstructorMarker marker) {
    this(name);
  }

  public static final SplashPrefsCompanion Companion = new SplashPrefsCompanion(null);

  /**
   * LazyKt.lazy without a mode argument is synchronized, so the factory runs at most once even
   * when several threads ask for the instance at the same moment.
   */
  private static final Lazy lazyInstance = LazyKt.lazy(SplashLocalFactory.INSTANCE);

  public static final Lazy getLazyInstance() {
    return lazyInstance;
  }

}
