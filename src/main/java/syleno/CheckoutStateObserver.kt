/*
 * Follows the order submission state. Loading shows the progress loader. Success hides it and
 * navigates to the success screen, passing the selected plan and the returned order in a bundle.
 * Error hides it and shows either a toast with the message or, for auto-renew errors, a fixed
 * dialog.
 */
package syleno

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.showConfirmDialog
import app.util2.showToast

class CheckoutStateObserver(private val fragment: SyleNoCheckoutFragment) : Function1<Resource<*>, Unit> {

    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            LoadState.LOADING -> {
                // Show progress loader
                fragment.binding.progress.visibility = View.VISIBLE
            }

            LoadState.SUCCESS -> {
                // Hide progress loader
                fragment.binding.progress.visibility = View.GONE

                // These keys are the names under which the destination has to read the plan and
                // the order.
                val bundle = bundleOf(
                    "SELECTED_PLAN" to fragment.selectedPlan2,
                    "ORDER" to resource.data
                )
                fragment.navController.navigate(R.id.action_syleNoCheckoutFragment_to_syleNoSuccessFragment, bundle, null)
            }

            LoadState.ERROR -> {
                val message = resource.message

                // The "auto-renew" match is case-sensitive because ignoreCase is false, so
                // "Auto-Renew" takes the toast path; a null or empty message also goes to the
                // toast.
                if (message == null || message.isEmpty() || !message.contains("auto-renew", false)) {
                    // Hide progress loader
                    fragment.binding.progress.visibility = View.GONE

                    // Notify user
                    showToast(
                        Toast.LENGTH_LONG,
                        fragment,
                        message
                    )
                } else {
                    // Hide progress loader
                    fragment.binding.progress.visibility = View.GONE

                    // The dialog ignores the server message and shows fixed strings;
                    // OkDialogCallback does nothing, so OK only closes it.
                    fragment.showConfirmDialog(
                        title = fragment.getString(R.string.add_cell_data_auto_renew_error_title),
                        message = fragment.getString(R.string.add_cell_data_auto_renew_error_description),
                        acceptBtnText = fragment.getString(R.string.dialog_ok),
                        onAcceptBtnClick = OkDialogCallback,
                        cancelable = false
                    )
                }
            }
            else -> {}
        }
    }
}
