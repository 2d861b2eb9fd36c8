/*
 * Declares the client-side view of the remote location manager service, where each method stands
 * for one binder call. GoogleLocationManagerServiceProxy implements it by packing the arguments
 * into a Parcel. Most methods return nothing and report their outcome through a callback or
 * PendingIntent argument. Only getCurrentLocation, getLocationAvailability and
 * getLastKnownLocation return a value read from the reply. Every method declares RemoteException
 * for a failed binder call.
 */
package app.location2;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.StatusCallback;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzb;

public interface GoogleLocationManagerService extends IInterface {

  /**
   * The proxy writes the request, the callback binder and then a null string, and reads no reply;
   * the outcome reaches the caller only through the callback.
   */
  void checkLocationSettings(final LocationSettingsRequest request, final SettingsResultCallback callback)
      throws RemoteException;

  void addGeofences(final GeofencingRequest request, final PendingIntent pendingIntent,
      final GeofenceCallback callback)
      throws RemoteException;

  /**
   * The proxy writes ids, then the callback, then packageName; a null ids array is sent by
   * Parcel.writeStringArray as a null marker rather than failing.
   */
  void removeGeofencesByIds(final String[] ids, final GeofenceCallback callback, final String packageName)
      throws RemoteException;

  /**
   * Takes the zzb type as given; the proxy parcels it before the PendingIntent and the callback.
   */
  void requestLocationUpdatesInternal(final zzb locationRequestInternal, final PendingIntent pendingIntent,
      final StatusCallback statusCallback)
      throws RemoteException;

  /**
   * Completion comes back only through the callback; RemoveUpdatesCall builds that callback around
   * a ResultHolder wrapping its task source.
   */
  void removeLocationUpdates(final PendingIntent pendingIntent, final StatusCallback callback)
      throws RemoteException;

  @Deprecated
  void flushLocations(final FlushRequest callback) throws RemoteException;

  @Deprecated
  void getLastLocationWithRequest(final LastLocationRequest request, final CurrentLocationCallback callback)
      throws RemoteException;

  @Deprecated
  Location getLastKnownLocation() throws RemoteException;

  /**
   * The proxy places a constant int between the duration and the PendingIntent, so the wire layout
   * has three fields, not two.
   */
  void setLocationExpiration(final long duration, final PendingIntent locationRequest) throws RemoteException;

  @Deprecated
  void setMockMode(final boolean isMockMode) throws RemoteException;

  @Deprecated
  void setMockLocation(final Location location) throws RemoteException;

  @Deprecated
  LocationAvailability getLocationAvailability(final String featureId) throws RemoteException;

  void requestActivityTransitionUpdates(final ActivityTransitionRequest request, final PendingIntent intent,
      final StatusCallback callback) throws RemoteException;

  void removeActivityTransitionUpdates(final PendingIntent pendingIntent, final StatusCallback callback)
      throws RemoteException;

  void registerCallback(final ActivityCallback callback) throws RemoteException;

  void removeActivityUpdates(final PendingIntent pendingIntent) throws RemoteException;

  /**
   * Despite the name, this call carries a GeofenceCallback and a package string along with the
   * PendingIntent.
   */
  void requestLocationUpdates(final PendingIntent pendingIntent, final GeofenceCallback callback,
      final String packageName)
      throws RemoteException;

  void requestLocationUpdatesWithReceiver(final LocationReceiver receiver, final LocationRequest request,
      final LocationCallback2 callback)
      throws RemoteException;

  void registerLocationReceiver(final LocationReceiver receiver, final LocationCallback2 callback)
      throws RemoteException;

  /**
   * This is the only call here whose reply carries a binder; the proxy turns it into an
   * ICancelToken, which can be null.
   */
  @Deprecated
  ICancelToken getCurrentLocation(final CurrentLocationRequest request, final CurrentLocationCallback callback)
      throws RemoteException;

  void enableLocationProvider(final boolean isEnabled, final LocationCallback2 callback) throws RemoteException;

  void injectLocation(final Location location, final LocationCallback2 callback) throws RemoteException;

  /**
   * Results go to the SleepSegmentCallback, which RequestSleepSegmentsCall creates around its
   * TaskCompletionSource.
   */
  void requestSleepSegmentUpdates(final PendingIntent pendingIntent, final SleepSegmentRequest request,
      final SleepSegmentCallback callback) throws RemoteException;
}
