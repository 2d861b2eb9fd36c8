/*
 * When the dialog is confirmed and the fragment holds a registration id, this launches the device
 * command for that id in the home view model's scope on its IO dispatcher.
 */
package app.ui.callbacks

import android.content.DialogInterface
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.connect.home.CheckDeviceCommand
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

internal class RegistrationDeleteListener(private val fragment: ConnectHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val f = fragment
        // An empty registrationId skips the launch.
        if (f.registrationId != "") {
            val registrationId = f.registrationId
            val viewModel2 = f.getHomeViewModel()
            // CheckDeviceCommand is itself the coroutine block. The id is read before the launch,
            // so the block uses the value from the moment of the click.
            viewModel2.viewModelScope.launch(viewModel2.dispatchers.io(), block = CheckDeviceCommand(viewModel2, registrationId, null))
        }
    }
}
