package app.model3

/**
 * isChosen defaults to false; avatar has no default, so pass it, even null.
 */
data class Property(
    val id: String,
    val nickname: String,
    val propertyTypeId: Int?,
    val displayOrder: Float,
    val details: String?,
    val isChosen: Boolean = false,
    val avatar: String?
) {
    /** The avatar's address, which the avatar image is downloaded from. */
    val avatarFullUrl get() = avatar
}
