/*
 * Three speed choices, each fixed to a double factor: SLOW 0.5, REALTIME 1.0 and FAST 3.0.
 * getEntries returns them in declaration order.
 */
package app.sytarix.listeners;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SpeedMode {
    SLOW(0.5),
    REALTIME(1.0),
    FAST(3.0);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final double speed;

    SpeedMode(double speed) {
        this.speed = speed;
    }

    public static EnumEntries<SpeedMode> getEntries() {
        return $ENTRIES;
    }

    public final double getSpeed() {
        return this.speed;
    }
}
