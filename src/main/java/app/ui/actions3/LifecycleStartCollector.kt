/*
 * Binds two flows to the camera device screen while it is at least STARTED: network availability
 * toggles the enabled state of four controls, and the connection helper's UI state drives the
 * location selector's loading flag, options and selection. repeatOnLifecycle relaunches both
 * collectors each time the screen starts, cancels them when it stops, and suspends the caller
 * until the lifecycle is destroyed.
 */
package app.ui.actions3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

suspend fun collectWhileStarted(
    fragment: CameraDeviceFragment
) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.networkStatusListener.networkAvailableFlow.onEach {
            fragment.viewBinding.rivDeviceName.isEnabled = it
            fragment.viewBinding.rsvLocation.isEnabled = it
            fragment.viewBinding.resourcesAndRemove.btnRemoveDevice.isEnabled = it
            fragment.viewBinding.resourcesAndRemove.tvResources.isEnabled = it
        }.launchIn(this)

        fragment.cameraViewModel.connectionHelper.uiState.onEach { state ->
            with(fragment.viewBinding) {
                rsvLocation.setLoading(state.isLoading)
                val spaceNames = state.availableSpaces.map { it.nickname }
                rsvLocation.setSelectValues(spaceNames)

                // The selection is set only when it differs, so an unchanged state does not set it
                // again.
                if (rsvLocation.getSelectedValue() != state.selectedSpace.nickname) {
                    rsvLocation.setSelectedValue(state.selectedSpace.nickname)
                }
            }
        }.launchIn(this)
    }
}
