/*
 * Maps long keys to values through parallel arrays kept in ascending key order, with size giving
 * the number of slots indexOf searches. Lookups go through indexOf, while put only reads the
 * current arrays and fills new ones, so the receiver keeps its contents.
 */
package longmap;

public final class LongObjectMap {
    public final int size;
    public final long[] keys;
    public final Object[] values;

    public LongObjectMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    // Binary search over the sorted keys; negative when the key is absent.
    public final int indexOf(long key) {
        int high = size - 1;
        if (high == -1) return -1;
        if (high == 0) {
            if (keys[0] == key) return 0;
            if (keys[0] > key) return -1;
            // With one entry, -1 means the key would go before it and -2 after it, matching the
            // -(insertion point + 1) encoding below.
            return -2;
        }
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midVal = keys[mid];
            long cmp = midVal - key;
            if (cmp < 0)
                low = mid + 1;
            else if (cmp > 0)
                high = mid - 1;
            else
                return mid;
        }
        // Encodes the insertion point: keys [10, 20, 30] and key 25 end with low = 2, so the
        // result is -3.
        return -(low+1);
    }

    // Returns a copy with the entry inserted in key order; entries whose value is null are dropped.
    public final LongObjectMap put(long key, Object value) {
        // Counts non-null values across the whole values array, not only the first size slots.
        int nonNullSize = 0;
        for (Object v : values) {
            if (v != null) nonNullSize++;
        }
        int newSize = nonNullSize + 1;
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];

        if (newSize == 1) {
            newKeys[0] = key;
            newValues[0] = value;
        } else {
            int src = 0;
            int dst = 0;
            while (dst < newSize && src < size) {
                long k = keys[src];
                Object v = values[src];
                // Stops at the first larger key and places the new entry before it; an entry with
                // an equal key is copied and the new entry follows it.
                if (k > key) {
                    newKeys[dst] = key;
                    newValues[dst] = value;
                    dst++;
                    break;
                }
                if (v != null) {
                    newKeys[dst] = k;
                    newValues[dst] = v;
                    dst++;
                }
                src++;
            }
            // No larger key was met, so the new entry goes last, at index nonNullSize.
            if (src == size) {
                newKeys[nonNullSize] = key;
                newValues[nonNullSize] = value;
            } else {
                // Copies the remaining live entries, starting with the larger key that ended the
                // first loop; [10, 30] plus 20 gives [10, 20, 30].
                while (dst < newSize) {
                    long k = keys[src];
                    Object v = values[src];
                    if (v != null) {
                        newKeys[dst] = k;
                        newValues[dst] = v;
                        dst++;
                    }
                    src++;
                }
            }
        }
        return new LongObjectMap(newSize, newKeys, newValues);
    }
}
