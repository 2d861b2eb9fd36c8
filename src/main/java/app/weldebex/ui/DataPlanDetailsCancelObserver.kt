/*
 * Observer for the result of cancelling a plan, where the plan in the result may be null. The
 * spinner shows only while loading. On success with a plan, the fragment redraws its details
 * through bindPlanDetails. A null plan or an error shows the cancel-error toast instead.
 */
package app.weldebex.ui

import android.view.View
import app.billing3.TreasuryDevicePlan
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.DataPlanDetailsFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.showFormattedToast

class DataPlanDetailsCancelObserver(
    private val fragment: DataPlanDetailsFragment
) : (Resource<TreasuryDevicePlan.DevicePlan?>) -> Unit {

    override fun invoke(resource: Resource<TreasuryDevicePlan.DevicePlan?>) {
        val fragment = fragment
        val binding = fragment.binding

        // This is set before the branch so that every later state, success and error alike, hides
        // the spinner.
        binding.lsLoading.visibility = if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE

        when (resource.status) {
            LoadState.SUCCESS -> {
                val devicePlan = resource.data
                if (devicePlan == null) {
                    showFormattedToast(fragment, R.string.data_plan_cancel_error, arrayOf(""), 1)
                    return
                }
                fragment.bindPlanDetails(devicePlan)
            }
            LoadState.ERROR -> {
                showFormattedToast(fragment, R.string.data_plan_cancel_error, arrayOf(resource.message), 1)
            }
            else -> {}
        }
    }
}
