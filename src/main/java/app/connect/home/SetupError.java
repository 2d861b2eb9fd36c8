/*
 * Names the possible setup failures and exposes them as Kotlin EnumEntries.
 */
package app.connect.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SetupError {
    AdminPassword,
    NoPassword,
    NoConfig,
    TimedOut;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SetupError> getEntries() {
        return entries;
    }
}
