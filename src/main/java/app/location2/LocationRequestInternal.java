/*
 * Parcelable wrapper that carries a single LocationRequest; only field 1 is ever written. The
 * reserved ids and removed params cover legacy fields. The constructor copies the given request
 * into a LocationRequest.Builder and applies each legacy value only when it differs from its
 * declared default, then builds the final request. equals, hashCode and toString all delegate to
 * that wrapped request.
 */
package app.location2;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.WorkSourceUtil;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

@Deprecated
@SafeParcelable.Class(creator = "LocationRequestInternalCreator")
@SafeParcelable.Reserved({2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 1000})
public final class LocationRequestInternal extends AbstractSafeParcelable {

  public static final Parcelable.Creator<LocationRequestInternal> CREATOR = new LocationRequestInternalCreator();
  @SafeParcelable.Field(defaultValueUnchecked = "null", id = 1)
  public final LocationRequest locationRequest;

  @SafeParcelable.Constructor
  public LocationRequestInternal(
      @SafeParcelable.Param(id = 1) final LocationRequest locationRequest,
      @SafeParcelable.RemovedParam(defaultValueUnchecked = "null", id = 5)
      final ArrayList clients,
      @SafeParcelable.RemovedParam(defaultValue = "false", id = 8)
      final boolean fineGranularity,
      @SafeParcelable.RemovedParam(defaultValue = "false", id = 9)
      final boolean highAccuracy,
      @SafeParcelable.RemovedParam(defaultValueUnchecked = "null", id = 10)
      final String tag,
      @SafeParcelable.RemovedParam(defaultValue = "false", id = 11)
      final boolean triggerOnce,
      @SafeParcelable.RemovedParam(defaultValue = "false", id = 12)
      final boolean waitForAccurateLocation,
      @SafeParcelable.RemovedParam(defaultValueUnchecked = "null", id = 13)
      final String fallbackTag,
      @SafeParcelable.RemovedParam(defaultValueUnchecked = "Long.MAX_VALUE", id = 14)
      final long maxUpdateAgeMillis) {
    final var builder = new LocationRequest.Builder(locationRequest);
    // A null list leaves the copied work source alone. An empty list passes null to zzd. Otherwise
    // every client's uid and package go into one new WorkSource; two ClientIdentity entries, for
    // example, are both added before zzd is called once.
    if (clients != null) {
      WorkSource workSource;
      if (clients.isEmpty()) {
        workSource = null;
      } else {
        workSource = new WorkSource();
        // The unchecked cast means a list holding anything other than ClientIdentity fails with
        // ClassCastException at the element cast inside the loop.
        final var identities = (java.util.Iterator<ClientIdentity>)clients.iterator();

        while (identities.hasNext()) {
          final var identity = (ClientIdentity) identities.next();
          WorkSourceUtil.add(workSource, identity.uid, identity.packageName);
        }
      }

      builder.zzd(workSource);
    }

    // Each boolean flag acts only when true; false keeps whatever the copied request already had.
    if (fineGranularity) {
      builder.setGranularity(1);
    }

    if (highAccuracy) {
      builder.zzc(2);
    }

    // tag takes precedence; fallbackTag is used only when tag is null, and with both null nothing
    // is set.
    if (tag != null) {
      builder.zzb(tag);
    } else if (fallbackTag != null) {
      builder.zzb(fallbackTag);
    }

    if (triggerOnce) {
      builder.zza(true);
    }

    if (waitForAccurateLocation) {
      builder.setWaitForAccurateLocation(true);
    }

    // Long.MAX_VALUE is the declared default, so only an explicitly passed age overrides the
    // copied request.
    if (maxUpdateAgeMillis != Long.MAX_VALUE) {
      builder.setMaxUpdateAgeMillis(maxUpdateAgeMillis);
    }

    this.locationRequest = builder.build();
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj instanceof LocationRequestInternal) {
      LocationRequestInternal other = (LocationRequestInternal) obj;
      return Objects.equal(this.locationRequest, other.locationRequest);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Matches equals, which compares only the wrapped request.
    return this.locationRequest.hashCode();
  }

  @Override
  public final String toString() {
    return this.locationRequest.toString();
  }

  @Override
  public final void writeToParcel(final Parcel dest, final int flags) {
    // Only field 1 is written; none of the reserved legacy ids are ever emitted.
    int i = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeParcelable(dest, 1, this.locationRequest, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, i);
  }
}
