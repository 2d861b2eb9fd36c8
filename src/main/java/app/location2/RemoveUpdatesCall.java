/*
 * Remote call that asks the location service to stop updates tied to one PendingIntent. accept
 * casts its arguments to a LocationGmsClient and a TaskCompletionSource and wraps the source in a
 * ResultHolder and then a StatusCallback. It then sends removeLocationUpdates through the client's
 * service proxy, leaving completion of the task to that callback.
 */
package app.location2;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.StatusCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveUpdatesCall implements RemoteCall {

  public final PendingIntent pendingIntent;

  public RemoveUpdatesCall(final PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  @Override
  public final void accept(final Object client, final Object resultSource)
      throws RemoteException {
    final var locationClient = (LocationGmsClient)client;
    final var source = (TaskCompletionSource)resultSource;
    Api api = LocationApi.API;
    final var result = new ResultHolder(source);
    final var pendingIntent = this.pendingIntent;

    // A null PendingIntent throws NullPointerException here, before any callback is built or
    // binder call made.
    Preconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.");
    Preconditions.checkNotNull(result, "ResultHolder not provided.");

    final var callback = new StatusCallback(result);
    // getService must yield a GoogleLocationManagerService, otherwise the cast throws.
    final var service = (GoogleLocationManagerService)locationClient.getService();
    service.removeLocationUpdates(pendingIntent, callback);
  }
}
