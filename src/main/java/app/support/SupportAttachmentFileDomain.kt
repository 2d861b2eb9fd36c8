/*
 * Pairs an attachment's File with the file name kept alongside it.
 */
package app.support

import java.io.File

data class SupportAttachmentFileDomain(
    val file: File,
    val fileName: String,
)
