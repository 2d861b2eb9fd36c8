/*
 * Shows the live signal percentage, voltage and current of the channel on the scan map, making the
 * signal panel visible on the first non-null status.
 */
package app.lornelin

import android.view.View
import app.signal.SignalStatus
import com.pelrotix.halo.ui.albevo.AlbevoScanMapFragment

class ChannelInfoObserver(private val fragment: AlbevoScanMapFragment) : (SignalStatus?) -> Unit {

    override fun invoke(channelSignalStrength: SignalStatus?) {
        // A null status changes nothing, so the panel keeps whatever values it showed last.
        channelSignalStrength?.let {
            fragment.binding.apply {
                signalInfo.setVisibility(View.VISIBLE)
                tvSignalPercent.setText(channelSignalStrength.receivedSignalStrengthPercent.toString())
                tvVoltage.setText(channelSignalStrength.voltage.toString())
                tvCurrent.setText(channelSignalStrength.current.toString())
            }
        }
    }
}
