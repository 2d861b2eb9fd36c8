/*
 * Adapts a native ResetCallback to a coroutine: when the native side invokes run, the stored
 * continuation is resumed with Unit so the suspended caller proceeds.
 */
package navigation.core.bridge;

import com.mapbox.navigator.ResetCallback;

import kotlin.Result;
import kotlin.Unit;

import coroutines.SuspendContinuation;
import coroutines.SuspendContinuationImpl;

public final class ResetContinuationCallback implements ResetCallback {
  public final SuspendContinuation<Unit> continuation;

  public ResetContinuationCallback(SuspendContinuationImpl continuation) {
    this.continuation = continuation;
  }

  @Override
  public final void run() {
    Unit unit = Unit.INSTANCE;
    int resultState = Result.d;
    continuation.resumeWith(unit);
  }
}
