/*
 * Creates a support ticket by uploading attachments, sending the request with the upload result to
 * the repository, and publishing the outcome in ticketResult as a SupportIssue.
 */
package app.support.actions

import app.support.CreateSupportIssueDomain
import app.util2.Resource
import app.util2.ResourceUtils
import com.pelrotix.halo.domain.support.SupportViewModel
import support.ticket.SupportIssue

class SubmitSupportRequestAction(
    private val viewModel: SupportViewModel,
    private val request: CreateSupportIssueDomain
) {
    suspend operator fun invoke() {
        viewModel.ticketResult.value = Resource.loading()

        val uploads = SupportViewModel.uploadAttachments(viewModel)
        // A null upload result becomes empty through orEmpty, so the request is still sent without
        // attachments.
        val result = viewModel.repository.createRequest(request, uploads.orEmpty())

        viewModel.ticketResult.value = ResourceUtils.map(result) { resource ->
            resource?.let {
                // Copies the repository's fields one by one into the UI-side SupportIssue, and a
                // null payload stays null.
                SupportIssue(
                    id = it.id,
                    key = it.key,
                    status = it.status,
                    requestTypeId = it.requestTypeId,
                    components = it.components,
                    summary = it.summary,
                    description = it.description
                )
            }
        }
    }
}
