package app.support.actions

import com.pelrotix.halo.domain.support.SupportViewModel
import support.ticket.SupportAttachment
import v10.p_2

fun SupportViewModel.removeItem(item: SupportAttachment) {
    // Does nothing while no attachment list has been set.
    attachments.d()?.let {
        val filtered = p_2.V(it, item)
        attachments.l(filtered)
    }
}
