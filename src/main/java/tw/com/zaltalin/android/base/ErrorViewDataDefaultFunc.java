/*
 * Shared no-op callback: invoking it runs an empty method and returns Unit.
 */
package tw.com.zaltalin.android.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * ErrorViewData 默认的空回调
 */
final class ErrorViewDataDefaultFunc extends Lambda implements Function0 {
   public static final ErrorViewDataDefaultFunc INSTANCE = new ErrorViewDataDefaultFunc();

   ErrorViewDataDefaultFunc() {
      super(0);
   }

   @Override
   public Object invoke() {
      // Unit.INSTANCE is returned because invoke must return an object.
      this.run();
      return Unit.INSTANCE;
   }

   public final void run() {
   }
}
