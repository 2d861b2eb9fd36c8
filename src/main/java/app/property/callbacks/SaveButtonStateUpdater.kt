package app.property.callbacks

import app.property.tasks.AccessState
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment
import app.util2.LoadState
import app.util2.Resource

class SaveButtonStateUpdater(val fragment: PropertySpaceSettingsFragment) : (Resource<Any>) -> Unit {

    override fun invoke(data: Resource<Any>) {
        val forceOffline = fragment.networkStatusListener.isForceOffline()
        val networkAvailable = fragment.networkStatusListener.networkAvailableFlow.state.value as Boolean
        // Only SUCCESS with a non-null AccessState and canEdit allows saving; LOADING and other
        // statuses give false.
        val canSave = when (data.status) {
            LoadState.LOADING -> {
                PropertySpaceSettingsFragment.setLoadingVisible(fragment, true)
                false
            }

            LoadState.SUCCESS -> {
                val state = data.data as AccessState?
                (state != null && state.canEdit).also { PropertySpaceSettingsFragment.setLoadingVisible(fragment, false) }
            }

            else -> {
                PropertySpaceSettingsFragment.setLoadingVisible(fragment, false)
                false
            }
        }
        with(fragment.binding) {
            // Save and delete share one rule: canSave, network available, and force-offline off.
            saveButton.isEnabled = canSave && (networkAvailable && !forceOffline)
            deleteButton.isEnabled = canSave && (networkAvailable && !forceOffline)
        }
    }
}
