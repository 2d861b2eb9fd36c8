package app.support.actions

import android.net.Uri
import app.attachments.AttachmentMetadataLoader
import app.support.SupportAttachmentDomain
import com.pelrotix.halo.domain.support.SupportViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import support.ticket.SupportAttachment

suspend fun SupportViewModel.resolveSupportUri(uri: Uri) {
    val current = attachments.value.orEmpty()
    // Returns before loading metadata once three attachments are held.
    if (current.size == 3) return

    val metadata: SupportAttachmentDomain? = withContext(
        Dispatchers.IO,
    ) { AttachmentMetadataLoader(attachmentContext, uri)() }
    val domain = metadata?.let {
        SupportAttachment(
            fileName = it.fileName,
            fileSize = it.fileSize,
            fileUri = it.fileUri,
            fileType = it.fileType
        )
    }

    if (domain == null) return

    // Re-read instead of reusing current, so changes made during the load are kept.
    val latest = attachments.value ?: return
    // Skips an attachment that is already present, as judged by equals.
    if (latest.indexOf(domain) == -1) {
        attachments.value = latest + domain
    }
}
