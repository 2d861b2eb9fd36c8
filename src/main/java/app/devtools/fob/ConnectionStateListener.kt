package app.devtools.fob

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.WDAL.devices.haloFob.HaloFob
import com.pelrotix.halo.domain.devtools.FobDemoViewModel

class ConnectionStateListener(
  private val viewModel: FobDemoViewModel,
  private val fob: HaloFob
) : (ConnectionState) -> Unit {
  /**
   * The fob is attached only after GATT discovery completes and cleared on disconnect; every state
   * is still forwarded.
   */
  override fun invoke(p1: ConnectionState) {
    timber.log.Timber.d("ConnectionState: $p1")
    when (p1) {
      ConnectionState.completedGattDiscovery -> {
        viewModel.fob = fob
      }

      ConnectionState.disconnected -> {
        viewModel.fob = null
      }
      else -> {}
    }
    // Each state reaches the screen in its own main-thread message: postValue would keep only the last of a quick run
    // (completedGattDiscovery, then setupCompleted), and the screen waits for completedGattDiscovery
    android.os.Handler(android.os.Looper.getMainLooper()).post { viewModel.scanResults.value = OnceValue(p1) }
  }
}
