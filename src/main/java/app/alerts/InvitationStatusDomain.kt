/*
 * Invitation status with name, description, and mutable and settable flags.
 */
package app.alerts

data class InvitationStatusDomain(
    val id: String,
    val name: String,
    val description: String,
    val isMutable: Boolean,
    val isSettable: Boolean,
)
