/*
 * Observes loading of the selected request type's form and drives the support screen from it.
 * Loading shows the spinner and hides send. A null resource hides send. Success with components
 * fills the component, impact and email fields and prefilled texts, then shows send. Success
 * without components, or an error, hides the fields and send and shows a toast.
 */
package app.support.observers

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.support.SupportFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import support.ticket.SupportRequestType
import app.property.tasks.currentUser

class FormFieldsObserver(private val fragment: SupportFragment) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        val res = data as Resource<*>?
        with(fragment.binding) {
            // Send stays hidden while loading and before any resource arrives; the SUCCESS branch
            // may still hide it again.
            lsLoading.visibility = if (res?.status == LoadState.LOADING) View.VISIBLE else View.GONE
            btnSend.visibility =
                if (res?.status == LoadState.LOADING || res?.status == null) View.GONE else View.VISIBLE
            when (res?.status) {
                LoadState.SUCCESS -> {
                    // The let block returns true once the form is filled, and the negation means
                    // the if body runs only when components are null or empty.
                    if ((res.data as SupportRequestType?)?.components.let {
                            if (!it.isNullOrEmpty()) {
                                // form available
                                fragment.binding.llFields.visibility = View.VISIBLE
                                // takeIf yields null when impacts are null or empty, which falls
                                // back to GONE.
                                fragment.binding.rsvImpact.visibility = View.VISIBLE.takeIf {
                                    (res.data as SupportRequestType?)?.impacts.let { impacts -> !impacts.isNullOrEmpty() }
                                } ?: View.GONE
                                // The value is non-null here because isNullOrEmpty was false.
                                component.selectValues = it!!.map { component -> component.name }
                                // Preselects the component whose name equals the fixed literal; if
                                // none matches, selectedValue is left as it was.
                                it.find { component -> component.name == "RV Halo - Android" }?.name?.let { name ->
                                    component.selectedValue = name
                                }
                                // set impacts
                                (res.data as SupportRequestType?)?.impacts?.let { impactLevels ->
                                    rsvImpact.selectValues = impactLevels.map { impactLevel -> impactLevel.name }
                                }
                                // set email
                                fragment.viewModel.authStorage.currentUser().email.let { email ->
                                    email?.let { email -> fragment.binding.email.inputValue = email }
                                        ?: run { fragment.binding.email.inputValue = "" }
                                }
                                // fill summary + description
                                fragment.prefilledSummary.let { summary ->
                                    if (!summary.isBlank()) {
                                        // Only non-blank prefilled text is written, so a blank
                                        // prefill keeps whatever the field already holds.
                                        fragment.binding.summary.inputValue = summary
                                    }
                                }
                                fragment.prefilledDescription.let { description ->
                                    if (!description.isBlank()) {
                                        fragment.binding.description.inputValue = description
                                    }
                                }
                                // show button
                                fragment.binding.btnSend.visibility = View.VISIBLE
                                // True marks the form as shown; after negation this skips the
                                // no-components path.
                                true
                            } else {
                                false
                            }
                        }.not()
                    ) {
                        // no components
                        fragment.binding.llFields.visibility = View.GONE
                        fragment.binding.btnSend.visibility = View.GONE
                        // Warns that the chosen type has no components to report against.
                        FragmentDialogs.showFormattedToast(fragment, R.string.support_no_component, arrayOf<Any>(), 1)
                    }
                }
                LoadState.ERROR -> {
                    // error
                    fragment.binding.llFields.visibility = View.GONE
                    fragment.binding.btnSend.visibility = View.GONE
                    // Falls back to the generic no-type text when the error carries no message.
                    FragmentDialogs.showToast(1, fragment, res.message ?: fragment.getString(R.string.support_no_type))
                }
                else -> {}
            }
        }
    }
}
