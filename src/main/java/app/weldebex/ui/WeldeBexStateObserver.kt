/*
 * Observer for the loaded device behind the WeldeBex screen, which picks one of three layouts: not
 * compatible, no active plans, or the plan list. Each success branch hides the spinner and shows
 * exactly one of these. Loading goes to the fragment's showLoadingState. A missing device or an
 * error shows a toast and navigates up.
 */
package app.weldebex.ui

import android.view.View
import app.billing3.TreasuryDevicePlan.TreasuryDevice
import app.ui.callbacks.FragmentClickListener2
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.WeldeBexFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.showFormattedToast
import app.util2.showToast

class WeldeBexStateObserver(
    private val fragment: WeldeBexFragment
) : (Resource<TreasuryDevice>) -> Unit {

    override fun invoke(resource: Resource<TreasuryDevice>) {
        val fragment = this.fragment

        when (resource.status) {
            LoadState.SUCCESS -> {
                val device = resource.data
                // Success without a device is handled like a failure: a generic error toast, then
                // the screen pops back.
                if (device == null) {
                    showFormattedToast(fragment, R.string.data_plan_error, arrayOf(), 1)
                    fragment.navController.navigateUp()
                    return
                }

                val plans = device.devicePlans
                // A null or empty plan list means the device is shown as not compatible, with the
                // divider under the card.
                if (plans.isNullOrEmpty()) {
                    fragment.binding.let { b ->
                        b.lsLoading.visibility = View.GONE
                        b.cvNotCompatible.visibility = View.VISIBLE
                        b.cvNoActivePlans.visibility = View.GONE
                        b.rvDeviceWeldeBex.visibility = View.GONE
                        b.vPlansDivider.visibility = View.VISIBLE
                    }
                    return
                }

                val firstPlan = plans.first()
                // Only the first plan is checked. The comparison with false lets a null plan or a
                // null isPurchasable fall through to the list branch.
                if (firstPlan.plan?.isPurchasable == false) {
                    // The first plan's ICCID is stored on the fragment, and the action button is
                    // then wired to FragmentClickListener2 with code 2.
                    fragment.selectedIccid = firstPlan.iccid
                    fragment.binding.let { b ->
                        b.lsLoading.visibility = View.GONE
                        b.cvNotCompatible.visibility = View.GONE
                        b.cvNoActivePlans.visibility = View.VISIBLE
                        b.rvDeviceWeldeBex.visibility = View.GONE
                        b.vPlansDivider.visibility = View.VISIBLE
                    }
                    fragment.binding.btnAction.setOnClickListener(FragmentClickListener2(fragment, 2))
                    return
                }

                // The plans go to the adapter before the list is made visible, and the divider is
                // hidden only in this layout.
                fragment.adapter.submitList(plans)
                fragment.binding.let { b ->
                    b.lsLoading.visibility = View.GONE
                    b.cvNotCompatible.visibility = View.GONE
                    b.cvNoActivePlans.visibility = View.GONE
                    b.rvDeviceWeldeBex.visibility = View.VISIBLE
                    b.vPlansDivider.visibility = View.GONE
                }
            }
            LoadState.ERROR -> {
                val msg = resource.message
                // A message from the error is shown as it is, with the generic error string used
                // only when there is none. Both cases then navigate up.
                if (msg != null) {
                    showToast(1, fragment, msg)
                } else {
                    showFormattedToast(fragment, R.string.data_plan_error, arrayOf(), 1)
                }
                fragment.navController.navigateUp()
            }
            LoadState.LOADING -> {
                WeldeBexFragment.showLoadingState(fragment)
            }
            else -> {}
        }
    }
}
