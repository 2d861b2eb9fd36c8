/*
 * Drops one attachment from the view model's attachments by posting a new list; a null list is
 * left unchanged.
 */
package app.support.actions

import com.pelrotix.halo.domain.support.SupportViewModel
import support.ticket.SupportAttachment

fun SupportViewModel.removeItem(item: SupportAttachment) {
    attachments.value?.let {
        val filtered = it.minus(item)
        attachments.postValue(filtered)
    }
}
