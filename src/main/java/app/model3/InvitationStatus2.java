/*
 * Enumerates member invitation states, each pairing a display string resource with a text code "1"
 * to "6" in declaration order; getEntries exposes every constant as Kotlin enum entries.
 */
package app.model3;

import com.pelrotix.halo.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InvitationStatus2 {
    INVITATION_ORIGINATING(R.string.property_member_invitation_status_originating, "1"),
    INVITATION_ACCEPTED(R.string.property_member_invitation_status_accepted, "2"),
    INVITATION_PENDING(R.string.property_member_invitation_status_pending, "3"),
    INVITATION_RESENT(R.string.property_member_invitation_status_resent, "4"),
    INVITATION_DENIED(R.string.property_member_invitation_status_denied, "5"),
    INVITATION_EXPIRED(R.string.property_member_invitation_status_expired, "6");

    /**
     * Built once from values(), so entry order matches declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The code held as text, for example "4" for INVITATION_RESENT.
     */
    private final String id;
    private final int stringId;

    /**
     * Arguments arrive resource id first, then code, the reverse of the field order above.
     */
    InvitationStatus2(int stringId, String id) {
        this.stringId = stringId;
        this.id = id;
    }

    public static EnumEntries<InvitationStatus2> getEntries() {
        return $ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final int getStringId() {
        return this.stringId;
    }
}
