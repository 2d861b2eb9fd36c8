package dorteto

import androidx.lifecycle.Observer
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** The sensor's settings as the parent read them back; the page applies its own sensor's. */
class DeviceUpdateObserver(private val fragment: DorteToFragment) : Observer<List<BluetoothConfig>> {
    override fun onChanged(value: List<BluetoothConfig>) {
        if (value.firstOrNull()?.macAddress == fragment.deviceIdentifier) {
            fragment.viewModel.setLoading(false)
            fragment.viewModel.applyConfig(value)
        }
    }
}
