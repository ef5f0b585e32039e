/*
 * Supplies one shared zero-argument Kotlin function object that runs an empty body when invoked.
 */
package tw.com.zaltalin.android.custom.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Default callback that does nothing.
final class NoOpAction extends Lambda
  implements Function0
{
  public static final NoOpAction INSTANCE = new NoOpAction();

  NoOpAction()
  {
    super(0);
  }

  public final void doNothing()
  {
  }

  @Override
  public Object invoke()
  {
    doNothing();
    // Function0.invoke must return an Object, so Unit stands in for no result.
    return Unit.INSTANCE;
  }
}
