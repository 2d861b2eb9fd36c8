/*
 * Immutable parcelable that names where location results should be delivered: a type code, two
 * binder fields, a PendingIntent and two strings. writeToParcel writes it in the SafeParcelable
 * field format. LocationReceiverCreator reads it back and matches fields by the ids 1 to 6
 * declared on the fields. The proxy sends it with requestLocationUpdatesWithReceiver and
 * registerLocationReceiver.
 */
package app.location2;

import android.app.PendingIntent;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "LocationReceiverCreator")
public final class LocationReceiver extends AbstractSafeParcelable {

  public static final Parcelable.Creator<LocationReceiver> CREATOR = new LocationReceiverCreator();
  /**
   * The field ids are the wire contract shared with LocationReceiverCreator; renumbering one
   * breaks round-tripping through a parcel.
   */
  @SafeParcelable.Field(getter = "getType", id = 1)
  public final int type;
  @SafeParcelable.Field(getter = "getOldBinderReceiver", id = 2)
  public final IBinder oldBinderReceiver;
  @SafeParcelable.Field(getter = "getBinderReceiver", id = 3)
  public final IBinder binderReceiver;
  @SafeParcelable.Field(getter = "getPendingIntentReceiver", id = 4)
  public final PendingIntent pendingIntentReceiver;
  @SafeParcelable.Field(getter = "getModuleId", id = 5)
  public final String moduleId;
  @SafeParcelable.Field(getter = "getListenerId", id = 6)
  public final String listenerId;

  @SafeParcelable.Constructor
  public LocationReceiver(
      @SafeParcelable.Param(id = 1) final int type,
      @SafeParcelable.Param(id = 2) final IBinder oldBinderReceiver,
      @SafeParcelable.Param(id = 3) final IBinder binderReceiver,
      @SafeParcelable.Param(id = 4) final PendingIntent pendingIntentReceiver,
      @SafeParcelable.Param(id = 5) final String moduleId,
      @SafeParcelable.Param(id = 6) final String listenerId) {
    this.type = type;
    this.oldBinderReceiver = oldBinderReceiver;
    this.binderReceiver = binderReceiver;
    this.pendingIntentReceiver = pendingIntentReceiver;
    // On API level 30 (R) and above, moduleId is always dropped to null. Objects rebuilt by
    // LocationReceiverCreator pass through this constructor, so a parcel read on such a device
    // also yields null here.
    this.moduleId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? null : moduleId;
    this.listenerId = listenerId;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The returned position marks the object's length slot; finishObjectHeader fills it in, which
    // lets readers find the object's end and skip it whole.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, this.type);
    // With false, a null binder field is omitted from the parcel instead of being written as an
    // explicit null entry; the reader then keeps its null default.
    SafeParcelWriter.writeIBinder(dest, 2, this.oldBinderReceiver, false);
    SafeParcelWriter.writeIBinder(dest, 3, this.binderReceiver, false);
    SafeParcelWriter.writeParcelable(dest, 4, this.pendingIntentReceiver, flags, false);
    SafeParcelWriter.writeString(dest, 5, this.moduleId, false);
    SafeParcelWriter.writeString(dest, 6, this.listenerId, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
