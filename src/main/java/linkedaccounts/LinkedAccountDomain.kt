package linkedaccounts

/**
 * An account of another service linked to the user's account; type is the service's numeric type.
 */
data class LinkedAccountDomain(
    val id: String,
    val type: Int,
    val username: String
) {
    /** The integration's id, which unlinking names. */
    val accountId: String get() = id
}
