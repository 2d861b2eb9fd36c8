/*
 * Drives the terms screen from the policy-acceptance load state. Loading shows the spinner, and an
 * error or an empty success shows a toast. An already accepted policy goes straight to home. An
 * unaccepted one reveals the toolbar, content and accept row, with a header, a last-updated line
 * and the HTML body.
 */
package halo.ui.terms

import android.text.Html
import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.terms.TermsFragment
import app.policy.PolicyAcceptance
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import halo.ui.format

class TermsStateHandler(
    val fragment: TermsFragment
) : (Resource<PolicyAcceptance?>) -> Unit {
    override fun invoke(requestState: Resource<PolicyAcceptance?>) {
        val binding = fragment.binding
        binding.lsTermsLoading.visibility = if (requestState.status == LoadState.LOADING) View.VISIBLE else View.GONE
        when (requestState.status) {
            LoadState.ERROR -> FragmentDialogs.showToast(1, fragment, requestState.message ?: "")
            LoadState.SUCCESS -> {
                val acceptance = requestState.data
                if (acceptance == null) {
                    FragmentDialogs.showFormattedToast(fragment, R.string.terms_and_conditions_error, arrayOf(), 1)
                } else if (acceptance.accepted) {
                    // A user who has already accepted never sees the terms text, because
                    // navigation happens before any content is made visible.
                    val destination = R.id.action_termsFragment_to_homeFragment
                    fragment.navController.navigate(destination, null, null)
                } else {
                    val successBinding = fragment.binding
                    successBinding.tbTerms.visibility = View.VISIBLE
                    successBinding.svContent.visibility = View.VISIBLE
                    // llAccept is shown only in this branch, so the accept controls appear only
                    // for a loaded policy that has not been accepted.
                    successBinding.llAccept.visibility = View.VISIBLE

                    // Version 1 is treated as a first acceptance and gets the first-time header;
                    // any other version, such as 2, gets the updates header.
                    val header = when (acceptance.version) {
                        1L -> R.string.terms_and_conditions_first_time_header
                        else -> R.string.terms_and_conditions_updates_header
                    }
                    binding.tvTncHeader.text = fragment.getString(header)

                    val lastUpdatedFormat = fragment.getString(R.string.terms_and_conditions_last_updated_format)
                    // A null implementedAt passes null into the last-updated string instead of a
                    // formatted date.
                    val lastUpdatedText = fragment.getString(
                        R.string.terms_and_conditions_last_updated,
                        acceptance.implementedAt?.format(lastUpdatedFormat)
                    )
                    binding.tvTncLastUpdated.text = lastUpdatedText

                    val termsAndConditionsSpanned = Html.fromHtml(
                        acceptance.body,
                        Html.FROM_HTML_MODE_LEGACY
                    )

                    binding.tvTnc.text = termsAndConditionsSpanned
                }
            }
            else -> {}
        }
    }
}
