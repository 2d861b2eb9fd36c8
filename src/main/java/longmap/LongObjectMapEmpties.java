/*
 * Shared map with no entries; put on it yields a one-entry map.
 */
package longmap;

public final class LongObjectMapEmpties {
    public static final LongObjectMap EMPTY = new LongObjectMap(
            0,
            new long[0],
            new Object[0]
    );
}
