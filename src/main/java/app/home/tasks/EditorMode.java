/*
 * Two editor states, with Kotlin-style entries built once from values() in declaration order.
 */
package app.home.tasks;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditorMode {
    EDIT_MODE,
    DISPLAY_MODE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EditorMode> getEntries() {
        return $ENTRIES;
    }
}
