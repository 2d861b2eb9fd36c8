package app.account

/**
 * Linked account record; data class equality compares id, type and username together.
 */
data class LinkedAccount(
    val id: String,
    val type: Int,
    val username: String
) {
    /** The integration's id, which unlinking names. */
    val accountId: String get() = id
}
