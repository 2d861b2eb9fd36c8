/*
 * Checks the support form's values against the loaded request types in submitResult and the
 * selected type's components and impacts in sendResult, and reports the outcome through
 * deleteResult. Missing type, component, summary or description gives missingFieldsMessage, and a
 * complete form with a blank or malformed email gives invalidFormatMessage. On success it stores
 * the email in searchQuery, marks deleteResult as success and launches SubmitSupportRequestAction,
 * so the ticket's outcome arrives later in ticketResult.
 */
package app.support.actions

import androidx.lifecycle.viewModelScope
import app.support.CreateSupportIssueDomain
import android.util.Patterns
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.support.SupportViewModel
import kotlinx.coroutines.launch

class ValidateSupportRequestAction(
    private val viewModel: SupportViewModel,
    private val input: FieldValues,
    private val missingFieldsMessage: String,
    private val invalidFormatMessage: String
) {
    operator fun invoke() {
        viewModel.deleteResult.value = Resource.loading()

        val requestType = viewModel.submitResult.value?.data?.data?.firstOrNull {
            it.name == input.typeName
        }

        val component = viewModel.sendResult.value?.data?.components?.firstOrNull {
            it.name == input.componentName
        }

        // The impact is optional, so no match here does not fail validation and is sent as a null
        // id.
        val impact = viewModel.sendResult.value?.data?.impacts?.firstOrNull {
            it.name == input.impactName
        }

        val hasSummary = input.summary.isNotBlank()
        val hasDescription = input.description.isNotBlank()
        val hasValidEmail = input.email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(input.email).matches()

        // Missing fields are checked before the email, so a form with both problems shows only
        // missingFieldsMessage.
        when {
            requestType == null || component == null || !hasSummary || !hasDescription -> {
                viewModel.deleteResult.value = Resource(LoadState.ERROR, null, missingFieldsMessage, null)
            }

            !hasValidEmail -> {
                viewModel.deleteResult.value = Resource(LoadState.ERROR, null, invalidFormatMessage, null)
            }

            else -> {
                viewModel.searchQuery = input.email
                viewModel.deleteResult.value = Resource(LoadState.SUCCESS, Unit, null, null)

                val payload = CreateSupportIssueDomain(
                    requestTypeId = requestType.id,
                    components = component.id,
                    summary = input.summary,
                    description = input.description,
                    impacts = impact?.id,
                    email = input.email
                )

                viewModel.viewModelScope.launch(viewModel.dispatchers.strings) {
                    SubmitSupportRequestAction(viewModel, payload).invoke()
                }
            }
        }
    }
}
