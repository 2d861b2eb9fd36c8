/*
 * One class serves three callback interfaces: a task continuation, a location start/stop callback
 * and a toolbar menu listener. Each method casts receiver to the type its interface needs, so the
 * caller must bind a matching receiver or the cast throws ClassCastException. For menu clicks,
 * kind picks which of two fragments receiver is. The continuation copies a finished task's outcome
 * into a TaskCompletionSource.
 */
package app.callbacks2

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.mapbox.common.location.LocationClientStartStopCallback
import com.mapbox.common.location.LocationError
import com.mapbox.common.location.compat.LocationEngineCallback
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment
import com.pelrotix.halo.ui.settings.wallet.ShippingAddressesListFragment
import kotlinx.coroutines.launch
import logging.Logger2
import app.property.tasks.AccessState
import app.property.tasks.SaveSpaceCoroutine
import app.ui.listeners.ItemText
import app.util2.FragmentDialogs
import app.util2.Resource
import com.pelrotix.halo.ui.views.getInputValue

/**
 * Callback bound to [receiver]; [kind] selects which fragment [onMenuItemClick] handles.
 */
class FragmentMenuClickHandler(val receiver: Any, val kind: Int) : Continuation<Any?, Any?>, LocationClientStartStopCallback, Toolbar.OnMenuItemClickListener {

    /** Forwards a start/stop error to the bound [LocationEngineCallback]. */
    override fun run(error: LocationError?) {
        // A null error means the start or stop succeeded; nothing is passed on then.
        if (error != null) (receiver as LocationEngineCallback<*>).onFailure(Exception(error.message))
    }

    /**
     * kind == 2: applies the property space settings; any other kind handles the
     * shipping addresses list toolbar.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only kind 2 means a PropertySpaceSettingsFragment; any other value is treated as a
        // ShippingAddressesListFragment.
        if (kind == 2) {
            val fragment = receiver as PropertySpaceSettingsFragment
            val itemId = item.itemId
            if (itemId == R.id.property_space_apply) {
                val newSpaceName = fragment.binding.rivPropertySpaceName.inputValue
                // spaceItems must already hold a value here, because the !! throws
                // NullPointerException otherwise.
                val accessStateRes = fragment.propertySpaceViewModel.spaceItems.value!!
                // Null data, or data holding no AccessState, makes hasAccess false below, so the
                // click takes the offline path.
                val currentAccess = (accessStateRes as Resource<*>).data as AccessState?
                val hasAccess = currentAccess?.hasAccess ?: false
                // The save runs only when access is granted and the network flow currently reads
                // true.
                if (hasAccess && fragment.networkStatusListener.networkAvailableFlow.value) {
                    // Online with access: save the new space name through the view model
                    fragment.wallpaperViewModel.update(fragment.propertySpaceId)
                    val vm = fragment.propertySpaceViewModel
                    val propId = fragment.propertyId
                    val spaceId = fragment.propertySpaceId
                    // The save runs on the view model's background dispatcher inside
                    // viewModelScope, so it is cancelled when the view model is cleared.
                    vm.viewModelScope.launch(vm.dispatchers.background(), block = SaveSpaceCoroutine(vm, propId, spaceId, newSpaceName, null))
                } else {
                    // Offline or without access: confirm and navigate back
                    fragment.wallpaperViewModel.update(fragment.propertySpaceId)
                    val msg = fragment.getString(R.string.location_successfully_updated)
                    FragmentDialogs.showToast(1, fragment, msg)
                    fragment.activityHelper.value.navigateUp()
                }
                // Only the apply item is consumed; returning false for other items leaves them to
                // other handlers.
                return true
            }
            return false
        } else {
            val fragment = receiver as ShippingAddressesListFragment
            val itemId = item.itemId
            if (itemId == R.id.returnToDashboard) {
                fragment.navigationController.value.popBackStack(R.id.homeFragment, false)
            } else if (itemId == R.id.editShippingAddresses) {
                fragment.updateSelectionMode(true)
            } else if (itemId == R.id.confirmShippingAddresses) {
                fragment.updateSelectionMode(false)
            } else {
                Logger2.log(ItemText.describe(item, StringBuilder("Unknown item: ")))
            }
            // Every item is consumed here, including unknown ones, which are only logged.
            return true
        }
    }

    /** Passes the task's result or exception on to the bound TaskCompletionSource. */
    override fun then(task: Task<Any?>): Any? {
        val cs = receiver as TaskCompletionSource<Any?>
        // A task that failed without an exception, such as a cancelled one, leaves the source
        // untouched.
        if (task.isSuccessful()) {
            val result = task.getResult()
            // setResult and setException throw if the source was already completed, whereas the
            // try variants would ignore it.
            cs.setResult(result)
        } else if (task.getException() != null) {
            cs.setException(task.getException() as java.lang.Exception)
        }
        // The continuation's own task always completes with null.
        return null
    }
}
