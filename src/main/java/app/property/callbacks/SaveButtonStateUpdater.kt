/*
 * Turns each access-state result into whether the space settings can be saved, and toggles the
 * loading overlay along the way. It then enables the apply menu item and the remove button only
 * when saving is allowed, the network is available and the app is not forced offline.
 */
package app.property.callbacks

import app.property.tasks.AccessState
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R

class SaveButtonStateUpdater(val fragment: PropertySpaceSettingsFragment) : (Resource<*>) -> Unit {

    override fun invoke(data: Resource<*>) {
        // Both network flags are read before the status is handled, so each update uses the
        // connection state at that moment.
        val forceOffline = fragment.networkStatusListener.isForceOffline()
        val networkAvailable = fragment.networkStatusListener.networkAvailableFlow.value
        val canSave = when (data.status) {
            LoadState.LOADING -> {
                PropertySpaceSettingsFragment.setLoadingVisible(fragment, true)
                false
            }

            LoadState.SUCCESS -> {
                // On success, a null state or one without canEdit disables both controls. For
                // example, canEdit true with the network down still leaves them off.
                val state = data.data as AccessState?
                (state != null && state.canEdit).also { PropertySpaceSettingsFragment.setLoadingVisible(fragment, false) }
            }

            else -> {
                PropertySpaceSettingsFragment.setLoadingVisible(fragment, false)
                false
            }
        }
        with(fragment.binding) {
            // findItem returns null when the menu lacks this item, hence the safe call.
            tbSettings.menu.findItem(R.id.property_space_apply)?.isEnabled = canSave && (networkAvailable && !forceOffline)
            btnRemovePropertySpace.isEnabled = canSave && (networkAvailable && !forceOffline)
        }
    }
}
