/*
 * Three membership actions, VIEW, UPGRADE and GET; getEntries returns a list cached once at class
 * initialization, in declaration order.
 */
package app.ui.membership;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MembershipAction {
    VIEW,
    UPGRADE,
    GET;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MembershipAction> getEntries() {
        return ENTRIES;
    }
}
