/*
 * Handles an activity result for the support screen and the toolbar menu for the battery screen,
 * casting fragment to the type each role needs. An OK result carrying a data URI starts a
 * background coroutine in the support view model that resolves that URI. The menu follows the same
 * item rules as the controller screen's menu.
 */
package app.ixberel

import android.app.Activity
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.support.actions.ResolveSupportUriLambda
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import com.pelrotix.halo.ui.support.SupportFragment
import kotlinx.coroutines.launch

class SupportMenuHandler(
    val fragment: Fragment
) : Toolbar.OnMenuItemClickListener, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val supportFragment = fragment as SupportFragment
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled result, or one without a data URI, does nothing.
            result.data?.data?.let { data ->
                val model = supportFragment.viewModel
                // Runs on the view model's IO dispatcher inside viewModelScope, so the work is
                // cancelled when the view model is cleared.
                model.viewModelScope.launch(
                    model.dispatchers.io(),
                    block = ResolveSupportUriLambda(model, data, null)
                )
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val batteryFragment = fragment as DualBankBatteryFragment
        // Consumed items with no action return true, and help opens resources with the model
        // number. Remove shows the remove-device dialog, and unknown ids return false.
        when (item.itemId) {
            R.id.refresh_data,
            R.id.device_name,
            R.id.location,
            R.id.scenes,
            R.id.group_with_other -> return true

            R.id.resoures_help -> {
                val bundle = bundleOf(
                    Pair("model_number", batteryFragment.deviceModelNumber)
                )
                batteryFragment.navController.navigate(
                    R.id.resourcesFragment,
                    bundle, null
                )
            }

            R.id.remove_device -> batteryFragment.showRemoveDeviceDialog()

            else -> return false
        }
        return true
    }
}
