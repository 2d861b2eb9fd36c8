package support.ticket

/**
 * A data class representing a support issue/ticket.
 *
 * @property id The identifier for the support issue.
 * @property key The key for the support issue.
 * @property status A string representing the status of the support ticket.
 * @property requestTypeId An identifier for the type of the support request.
 * @property components A string representing the components of the support request.
 * @property summary The summary of the support request.
 * @property description The description of the support request.
 */
data class SupportIssue(
    val id: String,
    val key: String,
    val status: String,
    val requestTypeId: String,
    val components: String,
    val summary: String,
    val description: String
)
