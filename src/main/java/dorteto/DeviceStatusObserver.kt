package dorteto

import android.view.View
import androidx.lifecycle.Observer
import app.connect.home.MqttConnectDeviceUIState
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** The parent ConnecT's status: without internet the page shows the not-connected banner. */
class DeviceStatusObserver(private val fragment: DorteToFragment) : Observer<MqttConnectDeviceUIState> {
    override fun onChanged(value: MqttConnectDeviceUIState) {
        fragment.viewBinding.llDeviceNotConnected.visibility = if (value.isInternetConnected) View.GONE else View.VISIBLE
    }
}
