/*
 * Reads a LocationReceiver back from a parcel in the SafeParcelable format. createFromParcel reads
 * the object header to learn where the object ends, then loops over field headers and dispatches
 * on the field id to fill locals that start at 0 or null. Unknown ids are skipped, so a parcel
 * with extra fields still parses. Absent fields keep their defaults. The result is built through
 * the LocationReceiver constructor, which applies its own moduleId rule.
 */
package app.location2;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationReceiverCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(final Parcel in) {
    int validatedParcelable = SafeParcelReader.validateObjectHeader(in);
    int type = 0;
    IBinder oldBinderReceiver = null;
    IBinder binderReceiver = null;
    PendingIntent pendingIntentReceiver = null;
    String moduleId = null;
    String listenerId = null;

    // Each pass consumes exactly one field, header plus value, until the position reaches the end
    // offset taken from the object header.
    while (in.dataPosition() < validatedParcelable) {
      int param = SafeParcelReader.readHeader(in);

      // If an id appears twice, the later value overwrites the earlier one.
      switch (SafeParcelReader.getFieldId(param)) {
        case 1:
          type = SafeParcelReader.readInt(in, param);
          break;
        case 2:
          oldBinderReceiver = SafeParcelReader.readIBinder(in, param);
          break;
        case 3:
          binderReceiver = SafeParcelReader.readIBinder(in, param);
          break;
        case 4:
          pendingIntentReceiver = (PendingIntent) SafeParcelReader.createParcelable(
              in,
              param, PendingIntent.CREATOR
          );
          break;
        case 5:
          moduleId = SafeParcelReader.createString(in, param);
          break;
        case 6:
          listenerId = SafeParcelReader.createString(in, param);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, param);
      }
    }

    // ensureAtEnd verifies that reading stopped exactly at the object's recorded end before the
    // object is built.
    SafeParcelReader.ensureAtEnd(in, validatedParcelable);
    return new LocationReceiver(
        type,
        oldBinderReceiver,
        binderReceiver,
        pendingIntentReceiver,
        moduleId,
        listenerId
    );
  }

  @Override
  public final Object[] newArray(final int size) {
    // Needed by the Parcelable.Creator contract for arrays of LocationReceiver; the slots start as
    // null.
    return new LocationReceiver[size];
  }
}
