/*
 * Remote call that registers a PendingIntent for sleep segment updates. The constructor stores the
 * intent and request. accept later casts its arguments to the location client and task source,
 * wraps the source in a SleepSegmentCallback, and passes all three to requestSleepSegmentUpdates
 * on the client's service.
 */
package app.location2;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestSleepSegmentsCall implements RemoteCall {

  public final PendingIntent pendingIntent;
  public final SleepSegmentRequest sleepSegmentRequest;

  public RequestSleepSegmentsCall(final LocationApi locationApi, final PendingIntent pendingIntent,
      final SleepSegmentRequest sleepSegmentRequest) {
    this.pendingIntent = pendingIntent;
    this.sleepSegmentRequest = sleepSegmentRequest;
  }

  @Override
  public final void accept(final Object client, final Object resultSource)
      throws RemoteException {
    // The arguments arrive as Object; the casts require a LocationGmsClient and a
    // TaskCompletionSource, or they throw ClassCastException.
    final var locationClient = (LocationGmsClient)client;
    final var source = (TaskCompletionSource)resultSource;
    final var callback = new SleepSegmentCallback(source);
    final var service = (GoogleLocationManagerService)locationClient.getService();
    service.requestSleepSegmentUpdates(this.pendingIntent, this.sleepSegmentRequest, callback);
  }
}
