/*
 * Dialog button handler that starts a factory reset from ConnectHomeFragment. It first shows the
 * reset-device layout as a custom dialog set up through ConnectHomeDialogSetter, then launches
 * FactoryResetDevice on the home view model's IO dispatcher.
 */
package app.ui.callbacks

import android.content.DialogInterface
import app.connect.home.FactoryResetDevice
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import kotlinx.coroutines.launch
import app.util2.FragmentDialogs

class ResetDeviceDialogAction(
  private val fragment: ConnectHomeFragment,
) : Function2<DialogInterface, Int, Unit> {
  override fun invoke(dialog: DialogInterface, which: Int) {
    val callback = ConnectHomeDialogSetter(fragment)
    FragmentDialogs.showCustomLayoutDialog(fragment, R.layout.layout_reset_device, true, callback)
    val viewModel = fragment.getHomeViewModel()
    viewModel.viewModelScope
      .launch(viewModel.dispatchers.io(), block = FactoryResetDevice(viewModel))
  }
}
