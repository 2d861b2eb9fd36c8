/*
 * Location access by callback, either as a one-off last location or as repeating updates delivered
 * on a given Looper and stopped by callback. Both fetch methods may throw SecurityException.
 */
package app.location3;

import android.os.Looper;

public interface LocationSource {

    public void getLastLocation(LocationCallback2<LocationResultWrapper> callback)
            throws SecurityException;

    public void removeUpdates(LocationCallback2<LocationResultWrapper> callback);

    public void requestUpdates(LocationRequestWrapper locationRequestWrapper,
            LocationCallback2<LocationResultWrapper> callback,
            Looper looper) throws SecurityException;

}
