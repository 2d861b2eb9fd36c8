/*
 * Pushes the attachment list into the support form's adapter, disables adding once three files are
 * attached, and shows a count text built from the size and the limit 3.
 */
package app.support.observers

import com.pelrotix.halo.R
import support.ticket.SupportAttachment
import com.pelrotix.halo.ui.support.SupportFragment

class AttachmentsObserver(private val fragment: SupportFragment) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        val files = data as List<SupportAttachment>
        val f = fragment
        f.attachmentsAdapter.submitList(files)
        val attachments = f.binding.lAttachmentsField
        attachments.btnAddAttachment.isEnabled = files.size < 3
        val text = f.getString(R.string.support_attachments_amount, files.size, 3)
        attachments.emptyText.text = text
    }
}
