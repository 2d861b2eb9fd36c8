/*
 * Carries one property invitation together with the property's display data.
 */
package app.alerts

/**
 * isSelected is the only var and defaults to false, so changing it also changes equality.
 */
data class UserInvitationDomain(
        val invitationId:String,
        val propertyId:String,
        val isDefault: Boolean,
        val propertyName:String,
        val displayOrder:Float,
        val invitationStatus: InvitationStatusDomain,
        var isSelected:Boolean = false,
        val propertyAvatarFilename:String?
) {

}
