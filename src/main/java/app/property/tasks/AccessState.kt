package app.property.tasks

/**
 * The user's access to the current property's spaces, once the invitations are loaded.
 */
data class AccessState(
    val hasAccess: Boolean,
    val canEdit: Boolean,
    val isLoaded: Boolean
)
