/*
 * Updates the policy screen for each load-state change. Loading shows the spinner. An error, or a
 * success with no data, shows a toast. Otherwise the toolbar and scroll content are revealed,
 * along with the policy's formatted last-updated line and its HTML body. States other than
 * loading, error and success only hide the spinner.
 */
package halo.ui.policies

import android.text.Html
import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.policies.PoliciesFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import halo.ui.format
import policy.PolicyDetails

class PoliciesStateHandler(
    val fragment: PoliciesFragment,
) : Function1<Resource<PolicyDetails?>, Unit> {

    override fun invoke(requestState: Resource<PolicyDetails?>) {
        val binding = fragment.viewBinding
        // The spinner is set before branching, so every update that is not a loading update hides
        // it.
        binding.lsPoliciesLoading.visibility = if (requestState.status == LoadState.LOADING) View.VISIBLE else View.GONE
        when (requestState.status) {
            // A null message still shows a toast, with empty text.
            LoadState.ERROR -> FragmentDialogs.showToast(1, fragment, requestState.message ?: "")
            LoadState.SUCCESS -> {
                val details = requestState.data
                if (details == null) {
                    FragmentDialogs.showFormattedToast(fragment, R.string.terms_and_conditions_error, arrayOf(), 1)
                } else {
                    val successBinding = fragment.viewBinding
                    successBinding.tbPolicies.visibility = View.VISIBLE
                    successBinding.svContent.visibility = View.VISIBLE

                    val lastUpdatedFormat = fragment.getString(R.string.terms_and_conditions_last_updated_format)
                    // A null implementedAt passes null as the format argument in place of a
                    // formatted date.
                    val lastUpdatedText = fragment.getString(
                        R.string.terms_and_conditions_last_updated,
                        details.implementedAt?.format(lastUpdatedFormat),
                    )
                    binding.tvTncLastUpdated.text = lastUpdatedText

                    // FROM_HTML_MODE_LEGACY separates block-level elements with blank lines, as
                    // the older fromHtml did.
                    val termsAndConditionsSpanned = Html.fromHtml(
                        details.body,
                        Html.FROM_HTML_MODE_LEGACY,
                    )
                    binding.tvTnc.text = termsAndConditionsSpanned
                }
            }
            else -> {}
        }
    }
}
