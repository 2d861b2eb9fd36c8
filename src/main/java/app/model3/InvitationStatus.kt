/*
 * Describes an invitation status by id, name, description, and mutability and settability flags.
 */
package app.model3

data class InvitationStatus(
    val id: String,
    val name: String,
    val description: String,
    val isMutable: Boolean,
    val isSettable: Boolean
) {
}
