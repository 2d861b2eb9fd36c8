package linkedaccounts

/**
 * The address the user opens to link an account of another service.
 */
data class LinkedAccountUrlDomain(
    val url: String
)
