/*
 * Stateless ListenerOperation that forwards the listener key, cancel flag and task source
 * unchanged to LocationClient.handleListener. It holds no state, so the single shared INSTANCE is
 * enough.
 */
package app.location2;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListenerRegistrar implements ListenerOperation {

  public static final ListenerRegistrar INSTANCE = new ListenerRegistrar();

  @Override
  public final void apply(final LocationClient client, final ListenerHolder.ListenerKey key, final boolean cancel,
      final TaskCompletionSource resultSource)
      throws RemoteException {
    client.handleListener(key, cancel, resultSource);
  }
}
