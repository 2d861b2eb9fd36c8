/*
 * One object serves three unrelated callbacks, each casting the held fragment to a different
 * screen, so each role works only when built with the matching fragment. As a permission callback
 * it initialises the device manager once Bluetooth is on and permissions are held, then refreshes
 * permission state. As an error transformer it toasts the error text on route guidance. As a
 * toolbar listener it toggles edit mode on the property space list.
 */
package app.home3

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.model.text.TextWrapper
import com.mapbox.bindgen.Expected
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import com.pelrotix.halo.ui.property.PropertySpaceListFragment
import kotlinx.coroutines.launch
import app.util2.showFormattedToast
import app.util2.showToast

@Suppress("UNCHECKED_CAST")
class PropertyListMenuHandler(
    private val fragment: Fragment
) : ActivityResultCallback<Any?>, Expected.Transformer<TextWrapper, Unit>,
    Toolbar.OnMenuItemClickListener {
    override fun onActivityResult(result: Any?) {
        val target = fragment as DashboardFragment
        val wasGranted = result as Boolean?
        if (wasGranted == true) {
            // All three conditions must hold; the permission refresh below runs after any grant
            // even when they do not.
            if (target.homeViewModel.isBluetoothEnabled() && target.homeViewModel.permissionManager.hasBluetoothPermissions() && target.homeViewModel.permissionManager.hasLocationPermission()) {
                PelrotixDeviceManager.init(target.requireActivity())
            }
            target.homeViewModel.refreshPermissionState()
        }
    }

    override fun invoke(error: TextWrapper) {
        val target = fragment as RouteGuidanceFragment
        val text = error.text
        showToast(type = 1, fragment = target, content = text)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val target = fragment as PropertySpaceListFragment
        val itemId = item.itemId
        if (itemId == R.id.property_space_list_edit) {
            // Editing is refused offline, but the click still counts as handled.
            val isNetworkConnected = target.networkStatusListener.isConnected.value
            if (!isNetworkConnected) {
                showFormattedToast(target, R.string.not_available_without_internet, type = 1)
                return true
            }

            val propertySpaceAdapter = target.propertySpaceAdapter
            propertySpaceAdapter.editMode = !propertySpaceAdapter.editMode
            // The whole list is rebound so every row picks up the new edit mode.
            propertySpaceAdapter.notifyDataSetChanged()
            if (propertySpaceAdapter.editMode) {
                // Enable drag and drop
                target.diffAdapter.value.attachToRecyclerView(target.binding.rvPropertySpaces)

                // Disable the root view while editing
                target.binding.root.isEnabled = false

                // Replace icon
                item.setIcon(R.drawable.ic_check_white)
            } else {
                // Disable drag and drop
                target.diffAdapter.value.attachToRecyclerView(null)

                // Enable the root view again only when the loaded spaces allow access
                target.binding.root.isEnabled = target.viewModel.spaceItems.value!!.data?.hasAccess == true

                // Save the current order
                val viewModel = target.viewModel
                // The id and list are captured before launching, so the coroutine saves the order
                // shown when editing ended.
                val propertyId = target.propertyId
                val spaces = target.propertySpaceAdapter.currentList
                // Saving runs on the IO dispatcher in the view model's scope, so it outlives this
                // click and is cancelled with the view model.
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.saveSpaceOrder(propertyId, spaces)
                }

                // Restore icon
                item.setIcon(R.drawable.ic_edit_light)

                // The toast appears at once, before the save coroutine has finished.
                showToast(type = 1, fragment = target, content = target.getString(R.string.list_order_updated))
            }
            return true
        }
        // Returning false leaves other menu items unhandled here.
        return false
    }
}
