/*
 * Shows a list of attachments as rows bound from the item list that ListAdapter holds, with
 * diffing done by AttachmentDiff. Tapping a row's remove icon passes that row's attachment to the
 * onRemove callback, which is expected to submit a new list.
 */
package attachments

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.databinding.ItemSupportAttachmentBinding
import support.ticket.SupportAttachment

/**
 * The files attached to a support request, one row each with its name and size; the row's remove
 * button hands its file to onRemove.
 */
class SupportAttachmentsAdapter(
    private val onRemove: (SupportAttachment) -> Unit
) : ListAdapter<SupportAttachment, SupportAttachmentsAdapter.AttachmentViewHolder>(AttachmentDiff) {

    class AttachmentViewHolder(val binding: ItemSupportAttachmentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AttachmentViewHolder(ItemSupportAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val attachment = getItem(position)
        holder.binding.tvFileName.text = attachment.fileName
        /**
         * fileSize is a count of bytes, shown as a short size such as kB or MB in the device's
         * format.
         */
        holder.binding.tvFileSize.text = Formatter.formatShortFileSize(holder.itemView.context, attachment.fileSize)
        /**
         * The listener is set again on each bind, so a recycled row removes the item it now shows,
         * not the item it showed before.
         */
        holder.binding.ivRemove.setOnClickListener { onRemove(attachment) }
    }

    private object AttachmentDiff : DiffUtil.ItemCallback<SupportAttachment>() {
        /**
         * A row's identity is its file URI. The same URI with a changed name or size is updated in
         * place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: SupportAttachment, newItem: SupportAttachment) = oldItem.fileUri == newItem.fileUri
        override fun areContentsTheSame(oldItem: SupportAttachment, newItem: SupportAttachment) = oldItem == newItem
    }
}
