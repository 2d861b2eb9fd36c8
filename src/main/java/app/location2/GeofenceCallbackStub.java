/*
 * Receives incoming binder transactions for a geofence result and turns codes 1, 2 and 3 into
 * completion of the pending task held by the GeofenceCallback subclass. Each case reads a status
 * int and then the rest of that code's payload: a string array for 1 and 2, a PendingIntent for 3.
 * It checks that the request parcel holds no more data. It then hands a Status built from the int,
 * together with the subclass's completionSource, to TaskUtil. Any other code returns false and
 * completes nothing.
 */
package app.location2;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.location.GeofenceStatusCodes;

public abstract class GeofenceCallbackStub extends RemoteStub {

  public GeofenceCallbackStub(final String descriptor) {
    super(descriptor);
  }

  // Every known transaction completes the pending task with the mapped geofence status.
  @Override
  public final boolean dispatchTransaction(
      final int code, final Parcel request, final Parcel reply, final int flags)
      throws RemoteException {
    switch (code) {
      case 1: {
        final var status = request.readInt();
        // The array is read only to move the parcel position past it, so the no-data check that
        // follows sees the end of the payload.
        request.createStringArray();
        ParcelUtils.enforceNoDataAvail(request);

        // The cast requires every concrete subclass to be a GeofenceCallback; any other subclass
        // throws ClassCastException here before the task is touched.
        final var callback = (GeofenceCallback) this;
        TaskUtil.setResultOrApiException(
            new Status(GeofenceStatusCodes.zza(status)), callback.completionSource);

        break;
      }
      case 2: {
        final var status = request.readInt();
        request.createStringArray();
        ParcelUtils.enforceNoDataAvail(request);

        final var callback = (GeofenceCallback) this;
        TaskUtil.setResultOrApiException(
            new Status(GeofenceStatusCodes.zza(status)), callback.completionSource);

        break;
      }
      case 3: {
        final var status = request.readInt();
        final var pdi = (PendingIntent)ParcelUtils.readParcelable(request, PendingIntent.CREATOR);
        ParcelUtils.enforceNoDataAvail(request);

        final var callback = (GeofenceCallback) this;
        TaskUtil.setResultOrApiException(
            new Status(GeofenceStatusCodes.zza(status)), callback.completionSource);

        break;
      }
      default:
        return false;
    }

    // Returning true reports the code as handled; only the default branch reports false.
    return true;
  }
}
