package linkedaccounts

/**
 * A request to link an account: the code of the returning redirect, the code stored from the
 * first redirect, and 1 when the linked service should also get notifications (else 0). type is
 * the service's numeric type (1, the voice assistant, the only one the app links).
 */
data class LinkedAccountPostDomain(
    val authCode: String,
    val enablementCode: String,
    val updateNotification: Int?,
    val type: Int = 1,
    val clientId: String = ""
)
