/*
 * Lists the two geofence shapes, each holding the string resource ID of its readable name, and
 * exposes the constants as a Kotlin EnumEntries list built once when the class loads.
 */
package app.geofence;

import com.pelrotix.halo.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GeofenceShape {
    Round(R.string.geofence_round_type),
    Polygon(R.string.geofence_polygon_type);
    
    private static final EnumEntries $ENTRIES;
    /**
     * This is an R.string ID, not the text itself, so it has to be looked up in resources before
     * display.
     */
    private final int readableNameStringId;

    public final int getReadableNameStringId() {
        return this.readableNameStringId;
    }

    public static EnumEntries<GeofenceShape> getEntries() {
        return $ENTRIES;
    }

    GeofenceShape(int i2) {
        this.readableNameStringId = i2;
    }

    static {
        EnumEntries enumEntries;
        enumEntries = EnumEntriesKt.enumEntries(values());
        $ENTRIES = enumEntries;
    }
}
