/*
 * Lists four load outcomes and keeps a cached EnumEntries view of them in declaration order.
 */
package app.util2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadState {
    SUCCESS,
    ERROR,
    LOADING,
    EMPTY;

    /**
     * Built once from values() when the class loads, so getEntries returns the same instance on
     * every call.
     */
    private static final EnumEntries<LoadState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoadState> getEntries() {
        return entries;
    }
}
