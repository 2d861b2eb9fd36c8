/*
 * Gson model of an invitation, where propertyID may be null and invitationStatusID is declared
 * non-null.
 */
package invitation

import com.google.gson.annotations.SerializedName

data class InvitationData(
    @SerializedName("propertyID")
    val propertyID: String?,
    
    @SerializedName("invitationStatusID")
    val invitationStatusID: String
)
