/*
 * Copies an attachment's content URI into a new temp file under the app's external Downloads
 * directory and returns that file paired with the attachment's file name. Null is returned when
 * the resolver gives no stream or when an IOException is thrown. On every path, the finally block
 * closes the input stream.
 */
package app.attachments

import android.os.Environment
import app.support.SupportAttachmentDomain
import app.support.SupportAttachmentFileDomain
import logging.Logger2
import java.io.File
import java.io.IOException
import java.io.InputStream

class CopyAttachmentToTempFile(
    private val context: AttachmentContext,
    private val attachment: SupportAttachmentDomain
) {

    @Suppress("SwallowedException")
    suspend operator fun invoke(): SupportAttachmentFileDomain? {
        var inputStream: InputStream? = null
        try {
            inputStream = context.context.contentResolver
                .openInputStream(attachment.fileUri)
            // The prefix is fixed and the suffix is empty, so each file name differs only in the
            // random part that createTempFile inserts.
            val rawFile: File = File.createTempFile(
                /* prefix = */ "com.example.app_",
                /* suffix = */ "",
                /* directory = */ context.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            )
            // use closes the output stream after the copy. A null input stream turns the elvis
            // into an early return of null.
            inputStream?.let { input ->
                rawFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            } ?: return null

            return SupportAttachmentFileDomain(
                file = rawFile,
                fileName = attachment.fileName
            )
        } catch (cause: IOException) {
            // Only the attachment's string form is logged, not the cause.
            Logger2.d("Can't create temp file for attachment $attachment")
            return null
        } finally {
            inputStream?.close()
        }
    }
}
