/*
 * Reacts to connection state events for the AlbeVo demo page by consuming each event and showing
 * the state's name. A disconnect outside PageInit resets the page and pops the back stack.
 * Completed GATT discovery while Connecting moves the page to Home and starts collecting device
 * info on Dispatchers.Default.
 */
package devtools

import app.devtools.fob.AlbevoDeviceInfoCollector
import androidx.lifecycle.viewModelScope
import ble.ConnectionState
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel
import com.pelrotix.halo.ui.devtools.AlbevoDemoFragment
import app.notifications.OnceValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment

class ConnectionStateLambda(private val fragment: AlbevoDemoFragment) : Function1<OnceValue<*>, Unit> {
  override operator fun invoke(event: OnceValue<*>) {
    // When consume() yields null, nothing on the screen changes.
    val connectionState: ConnectionState? = event.consume() as ConnectionState?
    if (connectionState != null) {
      fragment.viewBinding.connectionStateText.text = connectionState.name
      when (connectionState) {
        ConnectionState.disconnected ->
            if (fragment.pageState != DemoPageState.PageInit) {
              fragment.viewModel.setPageState(DemoPageState.PageInit)
              NavHostFragment.findNavController(fragment).popBackStack()
            }
        ConnectionState.completedGattDiscovery ->
            if (fragment.pageState == DemoPageState.Connecting) {
              fragment.viewModel.setPageState(DemoPageState.Home)
              var viewModel: AlbevoDemoViewModel = fragment.viewModel
              // Collection runs in viewModelScope, so it is cancelled with the view model rather
              // than with the fragment.
              viewModel.viewModelScope.launch(Dispatchers.Default, block = { AlbevoDeviceInfoCollector(viewModel).collect() })
            }
        else -> {}
      }
    }
  }
}
