package support.ticket

import android.net.Uri

/**
 * A data class representing a file attachment for a support ticket.
 *
 * @property fileName The name of the file.
 * @property fileSize The size of the file.
 * @property fileUri The URI of the file.
 * @property fileType The type of the file.
 */
data class SupportAttachment(
    val fileName: String,
    val fileSize: Long,
    val fileUri: Uri,
    val fileType: String?
)
