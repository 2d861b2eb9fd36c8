/*
 * Immutable Gson payload that holds one invitation status id under the JSON key
 * invitation_status_id. Equality and hashing depend on that id alone.
 */
package api.dto;

import com.google.gson.annotations.SerializedName;

public final class InvitationStatusUpdateEntity {

    @SerializedName("invitation_status_id")
    private final int invitationStatusId;

    public InvitationStatusUpdateEntity(int invitationStatusId) {
        this.invitationStatusId = invitationStatusId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InvitationStatusUpdateEntity)) {
            return false;
        }
        return this.invitationStatusId == ((InvitationStatusUpdateEntity) other).invitationStatusId;
    }

    @Override
    public final int hashCode() {
        // The result equals the id itself, because Integer.hashCode returns its argument.
        return Integer.hashCode(this.invitationStatusId);
    }

    @Override
    public final String toString() {
        // The label reads id, not the field name, so an id of 3 prints
        // InvitationStatusUpdateEntity(id=3).
        return new StringBuilder("InvitationStatusUpdateEntity(id=").append(this.invitationStatusId).append(')').toString();
    }
}
