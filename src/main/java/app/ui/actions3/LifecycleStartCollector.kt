package app.ui.actions3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

suspend fun collectWhileStarted(
    fragment: CameraDeviceFragment
) {
    // The block restarts on each STARTED and is cancelled on stop; launchIn(this) ties both
    // collectors to that scope.
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.networkStatus.networkAvailableFlow.onEach {
            fragment.binding.nicknameInput.isEnabled = it
            fragment.binding.spaceSelect.isEnabled = it
            fragment.binding.settingsBinding.btnRemoveDevice.isEnabled = it
            fragment.binding.settingsBinding.tvResources.isEnabled = it

            // When the network returns, the camera restarts if a URL is known, otherwise the
            // connection status is refreshed.
            if (it) {
                if (fragment.cameraUrl != "") fragment.startCamera(fragment.cameraUrl) else fragment.voiceViewModel.updateConnectionStatus()
                fragment.cameraViewModel.loadImage(fragment.registrationId)
            }
        }.launchIn(this)

        fragment.cameraViewModel.connectionHelper.uiState.onEach { state ->
            with(fragment.binding) {
                spaceSelect.setLoading(state.isLoading)
                val spaceNames = state.availableSpaces.map { it.nickname }
                spaceSelect.setSelectValues(spaceNames)

                // Only sets the selection when it differs, so a matching value is left untouched.
                if (spaceSelect.getSelectedValue() != state.selectedSpace.nickname) {
                    spaceSelect.setSelectedValue(state.selectedSpace.nickname)
                }
            }
        }.launchIn(this)
    }
}
