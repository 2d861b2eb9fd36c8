/*
 * Reads a content URI's display name and size with a content resolver query and returns them in a
 * SupportAttachmentDomain, together with the resolver's MIME type and the URI itself. The result
 * is null when the query gives no cursor or the cursor has no first row.
 */
package app.attachments

import android.net.Uri
import android.provider.OpenableColumns
import app.support.SupportAttachmentDomain

class AttachmentMetadataLoader(
    private val context: AttachmentContext,
    private val uri: Uri
) {

    suspend operator fun invoke(): SupportAttachmentDomain? {
        val contentResolver = context.context.contentResolver
        val cursor = contentResolver.query(
            /* uri = */ uri,
            /* projection = */ null,
            /* selection = */ null,
            /* selectionArgs = */ null,
            /* sortOrder = */ null
        )
        var attachment: SupportAttachmentDomain? = null
        try {
        if (cursor != null && cursor.moveToFirst()) {
            val fileNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val fileSizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            val fileName = cursor.getString(fileNameIndex)
            val fileSize = cursor.getLong(fileSizeIndex)
            // fileType may be null, because getType returns null when the resolver does not know
            // the type.
            attachment = SupportAttachmentDomain(
                fileName = fileName,
                fileSize = fileSize,
                fileType = contentResolver.getType(uri),
                fileUri = uri
            )
        }
        } finally {
            // The close is in finally, so the cursor is released even when a column read throws.
            cursor?.close()
        }
        return attachment
    }
}
