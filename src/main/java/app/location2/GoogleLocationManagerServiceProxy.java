/*
 * Implements the location manager service interface on the client side by serializing each call
 * into a Parcel and sending it over the binder given to the constructor. Each method gets a
 * request parcel from the RemoteProxy base, writes its arguments in a fixed order, and calls
 * transact with a method-specific code. The remote side reads fields in that same order under that
 * same code. The three methods that return values call transactForReply instead, read the result
 * from the reply and recycle that parcel before returning. Callbacks are written as strong binders
 * so the remote side can call back into this process.
 */
package app.location2;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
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

public final class GoogleLocationManagerServiceProxy extends RemoteProxy implements
    GoogleLocationManagerService {

  public GoogleLocationManagerServiceProxy(final IBinder remote) {
    // The descriptor string is fixed here and stored in the RemoteProxy base together with the
    // remote binder.
    super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
  }

  @Override
  public final void removeLocationUpdates(final PendingIntent pendingIntent, final StatusCallback callback)
      throws RemoteException {
    // Write order is the wire contract: PendingIntent first, then the callback. Swapping these
    // writes would make the remote side misread both fields.
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, pendingIntent);
    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(69, parcel);
  }

  @Override
  public final void setMockMode(final boolean b) throws RemoteException {
    Parcel parcel = this.obtainRequest();
    int flag = ParcelUtils.flag;
    // The boolean travels as int 1 or 0.
    parcel.writeInt(b ? 1 : 0);
    transact(12, parcel);
  }

  @Override
  public final void requestSleepSegmentUpdates(final PendingIntent pendingIntent, final SleepSegmentRequest request,
      final SleepSegmentCallback callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, pendingIntent);
    ParcelUtils.writeParcelable(parcel, request);
    ParcelUtils.writeStrongInterface(parcel, callback);
    // Order here is PendingIntent, request, callback, whereas requestActivityTransitionUpdates
    // puts its request before the PendingIntent.
    transact(79, parcel);
  }

  @Override
  public final void registerCallback(final ActivityCallback callback) throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(67, parcel);
  }

  @Override
  public final void requestLocationUpdates(final PendingIntent pendingIntent, final GeofenceCallback callback,
      final String component3)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, pendingIntent);
    ParcelUtils.writeStrongInterface(parcel, callback);
    parcel.writeString(component3);
    // Uses transaction code 2, with the package string as the final field after the callback
    // binder.
    this.transact(2, parcel);
  }

  @Override
  public final void addGeofences(final GeofencingRequest request, final PendingIntent pendingIntent,
      final GeofenceCallback callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, request);
    ParcelUtils.writeParcelable(parcel, pendingIntent);
    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(57, parcel);
  }

  @Override
  public final void enableLocationProvider(final boolean isEnabled, final LocationCallback2 callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    int flag = ParcelUtils.flag;
    // Encoded as 1 for true and 0 for false, ahead of the callback binder.
    parcel.writeInt(isEnabled ? 1 : 0);

    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(84, parcel);
  }

  @Override
  public final void registerLocationReceiver(final LocationReceiver receiver, final LocationCallback2 callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, receiver);
    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(89, parcel);
  }

  @Override
  public final ICancelToken getCurrentLocation(final CurrentLocationRequest request,
      final CurrentLocationCallback callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, request);
    ParcelUtils.writeStrongInterface(parcel, callback);
    // From here on the variable refers to the reply parcel, so the recycle below applies to the
    // reply.
    parcel = this.transactForReply(87, parcel);
    // If the reply holds a null binder, ICancelToken.Stub.asInterface returns null, so callers
    // must accept a null token.
    ICancelToken binder = ICancelToken.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return binder;
  }

  @Override
  public final void requestLocationUpdatesWithReceiver(final LocationReceiver receiver, final LocationRequest request,
      final LocationCallback2 callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, receiver);
    ParcelUtils.writeParcelable(parcel, request);
    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(88, parcel);
  }

  @Override
  public final void requestLocationUpdatesInternal(final zzb request, final PendingIntent pendingIntent,
      final StatusCallback callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, request);
    ParcelUtils.writeParcelable(parcel, pendingIntent);
    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(70, parcel);
  }

  @Override
  public final void removeActivityUpdates(final PendingIntent pendingIntent) throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, pendingIntent);
    transact(6, parcel);
  }

  @Override
  public final void setMockLocation(final Location location) throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, location);
    transact(13, parcel);
  }

  @Override
  public final void getLastLocationWithRequest(final LastLocationRequest request,
      final CurrentLocationCallback callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, request);
    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(82, parcel);
  }

  @Override
  public final void removeActivityTransitionUpdates(final PendingIntent pendingIntent, final StatusCallback callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, pendingIntent);
    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(73, parcel);
  }

  @Override
  public final LocationAvailability getLocationAvailability(final String packageName)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    parcel.writeString(packageName);
    parcel = this.transactForReply(34, parcel);
    // The object is read out before the reply is recycled, so the returned LocationAvailability
    // does not depend on the parcel afterwards.
    LocationAvailability availability = (LocationAvailability) ParcelUtils.readParcelable(
        parcel,
        LocationAvailability.CREATOR
    );
    parcel.recycle();
    return availability;
  }

  @Override
  public final void removeGeofencesByIds(final String[] ids, final GeofenceCallback callback, final String packageName)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    // A null array is written as a null marker by Parcel.writeStringArray; an empty array is
    // written with length 0.
    parcel.writeStringArray(ids);
    ParcelUtils.writeStrongInterface(parcel, callback);
    parcel.writeString(packageName);
    transact(3, parcel);
  }

  @Override
  public final void flushLocations(final FlushRequest request) throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, request);
    transact(59, parcel);
  }

  @Override
  public final void checkLocationSettings(final LocationSettingsRequest request,
      final SettingsResultCallback callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, request);
    ParcelUtils.writeStrongInterface(parcel, callback);
    // The trailing string slot is always filled with null, whatever the request holds.
    parcel.writeString((String) null);
    transact(63, parcel);
  }

  @Override
  public final void requestActivityTransitionUpdates(final ActivityTransitionRequest request, final PendingIntent pendingIntent,
      final StatusCallback callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, request);
    ParcelUtils.writeParcelable(parcel, pendingIntent);
    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(72, parcel);
  }

  @Override
  public final void injectLocation(final Location location, final LocationCallback2 callback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    ParcelUtils.writeParcelable(parcel, location);
    ParcelUtils.writeStrongInterface(parcel, callback);
    transact(85, parcel);
  }

  @Override
  public final void setLocationExpiration(final long expiration, final PendingIntent powerCallback)
      throws RemoteException {
    Parcel parcel = this.obtainRequest();
    parcel.writeLong(expiration);
    int flag = ParcelUtils.flag;
    // A constant 1 is written between the expiration and the PendingIntent regardless of the
    // arguments.
    parcel.writeInt(1);
    ParcelUtils.writeParcelable(parcel, powerCallback);
    transact(5, parcel);
  }

  @Override
  public final Location getLastKnownLocation() throws RemoteException {
    // There are no arguments, so the bare request parcel goes straight to transactForReply, and
    // the Location is read from the reply.
    Parcel parcel = this.transactForReply(7, obtainRequest());
    Location location = (Location) ParcelUtils.readParcelable(parcel, Location.CREATOR);
    parcel.recycle();
    return location;
  }
}
