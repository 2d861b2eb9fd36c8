/*
 * Follows up a registration result. On SUCCESS with a non-null String id, it launches
 * SubmitDeviceCode in the register view model's scope on the io dispatcher from model.dispatchers;
 * a null id does nothing. Any other status dismisses alertDialog and shows the registration error
 * dialog when a message is present.
 */
package app.devicepairing

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import kotlinx.coroutines.launch
import app.util2.LoadState
import app.util2.Resource
import registration.SubmitDeviceCode

/** Observer: when registration succeeds, kick off device-code submission. */
class RegistrationResultHandler(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val resource = value as Resource<*>
        if (resource.status === LoadState.SUCCESS) {
            val id = resource.data as String?
            id?.let {
                with(f) {
                    val model = registerDeviceViewModel
                    model.viewModelScope.launch(model.dispatchers.io(), block = SubmitDeviceCode(model, it, null))
                }
            }
        } else {
            f.alertDialog?.dismiss()
            resource.message?.let { AddDeviceQrDetectedFragment.showRegistrationErrorDialog(f, it) }
        }
    }
}
