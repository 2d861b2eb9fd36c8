/*
 * Handles the registration-code resource. On SUCCESS with data, it launches SubmitDeviceCode on
 * the register view model's background dispatcher with the code and null. Every other status
 * dismisses the dialog and shows an error dialog when there is a message.
 */
package app.devicesearch

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import kotlinx.coroutines.launch
import app.util2.LoadState
import app.util2.Resource
import registration.SubmitDeviceCode

/**
 * Handles the registration code result: submits it on success, otherwise shows the error.
 */
class RegistrationResultCallback(
    val fragment: DeviceConnectAddFragment
) : Function1<Resource<String>, Unit> {

    override fun invoke(resource: Resource<String>) {
        when (resource.status) {
            // SUCCESS with null data does nothing, and the current dialog stays open.
            LoadState.SUCCESS -> resource.data?.let { id ->
                val model = fragment.registerViewModel
                model.viewModelScope.launch(
                    model.dispatchers.background(),
                    block = SubmitDeviceCode(model, id, null)
                )
            }
            else -> {
                fragment.dialog?.dismiss()
                // Without a message, the dialog is dismissed and nothing replaces it.
                resource.message?.let { msg ->
                    DeviceConnectAddFragment.showRegistrationErrorDialog(fragment, msg)
                }
            }
        }
    }
}
