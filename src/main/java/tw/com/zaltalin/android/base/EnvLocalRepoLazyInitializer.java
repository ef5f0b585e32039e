/*
 * Zero-argument function used as the Lazy initializer for EnvLocalRepo; invoking it returns the
 * single instance held by EnvLocalRepo.Holder.
 */
package tw.com.zaltalin.android.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EnvLocalRepoLazyInitializer extends Lambda implements Function0 {
   public static final EnvLocalRepoLazyInitializer INSTANCE;

   public final EnvLocalRepo getInstance() {
      return EnvLocalRepo.Holder.INSTANCE.getInstance();
   }

   @Override
   public Object invoke() {
      return this.getInstance();
   }

   EnvLocalRepoLazyInitializer() {
      // Arity 0 matches Function0.
      super(0);
   }

   static {
      EnvLocalRepoLazyInitializer initializer = new EnvLocalRepoLazyInitializer();
      INSTANCE = initializer;
   }
}
