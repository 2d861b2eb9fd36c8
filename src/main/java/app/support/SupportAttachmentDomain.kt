/*
 * Describes an attachment by Uri with its name, size and an optional type.
 */
package app.support

import android.net.Uri

data class SupportAttachmentDomain(
    val fileName: String,
    val fileSize: Long,
    val fileUri: Uri,
    val fileType: String?
)
