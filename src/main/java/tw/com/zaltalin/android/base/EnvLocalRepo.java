/*
 * Preference-backed store, under the name ENV_SP_DATA, for the union id. The Holder class's static
 * initializer creates one instance. Companion.getInstance hands it out through the Lazy built from
 * EnvLocalRepoLazyInitializer, so the store is not created until it is first requested.
 */
package tw.com.zaltalin.android.base;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import tw.com.zaltalin.android.custom.storage.PrefsStore;

/**
 * 环境相关数据的本地存储
 */
public final class EnvLocalRepo extends PrefsStore {

   private EnvLocalRepo() {
      super("ENV_SP_DATA");
   }

   /**
    * 获取unionId
    */
   public final String getUnionId() {
      String unionId = this.getStringOrEmpty("UNION_ID");
      return unionId;
   }

   /**
    * 设置unionId
    * @param unionId
    */
   public final void setUnionId(String unionId) {
      Intrinsics.checkParameterIsNotNull(unionId, "unionId");
      this.putString("UNION_ID", unionId);
   }

   public static final Companion Companion;
   static {
      // Companion and the Lazy must both be set in this static block before any getInstance call
      // reads instanceLazy.
      Companion = new EnvLocalRepo.Companion((DefaultConstructorMarker)null);
      Lazy lazy = LazyKt.lazy((Function0)EnvLocalRepoLazyInitializer.INSTANCE);
      instanceLazy = lazy;
   }

   private static final Lazy instanceLazy;
   public static final class Companion {
      static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(
              new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance",
                      "getInstance()Ltw/com/zaltalin/android/base/EnvLocalRepo;"))};

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final EnvLocalRepo getInstance() {
         // The first getValue runs the initializer, and later calls return the same cached
         // instance.
         Lazy lazy = EnvLocalRepo.instanceLazy;
         KProperty property = $$delegatedProperties[0];
         return (EnvLocalRepo)lazy.getValue();
      }
   }

   static final class Holder {
      public static final EnvLocalRepo.Holder INSTANCE;
      private static final EnvLocalRepo instance;

      public final EnvLocalRepo getInstance() {
         return instance;
      }

      private Holder() {
      }

      static {
         INSTANCE = new EnvLocalRepo.Holder();
         // Creating the instance in Holder's class initializer means the JVM builds it once, on
         // first access to Holder.
         instance = new EnvLocalRepo();
      }
   }
}
