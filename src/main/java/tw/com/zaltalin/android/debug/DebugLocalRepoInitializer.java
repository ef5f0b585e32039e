/*
 * Function0 that serves as the initializer of DebugLocalRepo's lazy instance; invoke returns the
 * store held by DebugPrefsHolder, so that store is created only on first lazy access.
 */
package tw.com.zaltalin.android.debug;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DebugLocalRepoInitializer extends Lambda implements Function0 {
   public static final DebugLocalRepoInitializer INSTANCE = new DebugLocalRepoInitializer();

   DebugLocalRepoInitializer() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.getRepo();
   }

   public final DebugLocalRepo getRepo() {
      return DebugLocalRepo.DebugPrefsHolder.INSTANCE.getPrefs();
   }
}
