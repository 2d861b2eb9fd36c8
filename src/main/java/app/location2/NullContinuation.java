/*
 * Continuation that ignores the finished task and always returns null. A task chained through it
 * therefore ends with a null result, and one stateless INSTANCE is shared.
 */
package app.location2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class NullContinuation implements Continuation {

  public static final NullContinuation INSTANCE = new NullContinuation();

  @Override
  public final Object then(final Task result) {
    Api.ClientKey key = ApiClientKeys.CLIENT_KEY;
    return null;
  }
}
