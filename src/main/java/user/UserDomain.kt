/*
 * Holds a user's profile fields; only id and the two verification flags are non-null.
 */
package user

data class UserDomain(
    val id: String,
    val status: String?,
    val givenName: String?,
    val familyName: String?,
    val email: String?,
    val emailVerified: Boolean,
    val phoneNumber: String?,
    val phoneNumberVerified: Boolean,
    val createdAt: String?,
    val updatedAt: String?,
)
