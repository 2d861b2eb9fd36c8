/*
 * Starts a connection when a device is picked from the demo list. It marks the page Connecting,
 * hides the search view and list, and shows the connection text and progress. Then it connects,
 * with state changes going to a handler built from the fragment's view model and the device.
 */
package devtools

import android.view.View
import app.bluetooth.ConnectionOptions
import app.devtools.fob.AlbevoConnectionStateHandler
import com.pelrotix.halo.databinding.FragmentAlbevoDemoBinding as AlbevoDemoBinding
import com.pelrotix.WDAL.devices.albevo.AlbeVo
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel
import com.pelrotix.halo.ui.devtools.AlbevoDemoFragment

class ConnectDeviceReference(private val fragment: AlbevoDemoFragment) :
    Function1<PelrotixDevice, Unit> {
  override operator fun invoke(device: PelrotixDevice) {
    var binding: AlbevoDemoBinding = fragment.viewBinding
    // Set before connecting so that ConnectionStateLambda, seeing Connecting when GATT discovery
    // completes, moves the page to Home.
    fragment.pageState = DemoPageState.Connecting
    with(binding) {
      searchView.visibility = View.INVISIBLE
      deviceList.visibility = View.INVISIBLE
      connectionStateText.visibility = View.VISIBLE
      progressView.visibility = View.VISIBLE
    }
    var viewModel: AlbevoDemoViewModel = fragment.viewModel
    // Only AlbeVo devices are accepted, and any other type throws ClassCastException.
    val albeVo: AlbeVo = device as AlbeVo
    albeVo.connect(
      ConnectionOptions(5, 3, 185),
      AlbevoConnectionStateHandler(viewModel, albeVo)
    )
  }
}
