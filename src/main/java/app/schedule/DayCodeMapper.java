/*
 * Maps a raw day byte to the Weekday constant whose internal raw code equals it, scanning
 * Weekday.values() in declaration order.
 */
package app.schedule;

import app.ui.listeners.StringFormat;

import calendar.Weekday;

public final class DayCodeMapper {
    public static final Weekday fromRawCode(byte b) {
        Weekday weekday;
        Weekday[] values = Weekday.values();
        int length = values.length;
        int i = 0;
        while (true) {
            // Running past the last constant leaves weekday null, which leads to the exception
            // below.
            if (i >= length) {
                weekday = null;
                break;
            }
            weekday = values[i];
            // The first match wins if two constants ever share a code.
            if (weekday.getInternalRawCode() == b) {
                break;
            }
            i++;
        }
        if (weekday != null) {
            return weekday;
        }
        // An unmatched byte throws rather than returning null, and the byte appears in the
        // message.
        throw new IllegalArgumentException(StringFormat.concat("Unknown day code (=", b, ") from Core SDK."));
    }
}
