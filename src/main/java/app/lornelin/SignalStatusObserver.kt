/*
 * Shows the signal readings on the home screen, switching to the placeholder when no status is
 * available.
 */
package app.lornelin

import android.view.View
import app.signal.SignalStatus
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class SignalStatusObserver(private val fragment: AlbevoHomeFragment) : (SignalStatus?) -> Unit {

    override fun invoke(signalStatus: SignalStatus?) {
        // Runs for a null status too, so the setup shimmer stops even when there are no readings.
        fragment.hideShimmerWithFade(fragment.binding.shimmerAlbevoSetup)

        if (signalStatus != null) {
            fragment.binding.layoutSignalPlaceholder.placeholderContent.setVisibility(View.INVISIBLE)
            val deviceDetailsBinding = fragment.binding.layoutSignalStatus

            deviceDetailsBinding.signalContent.setVisibility(View.VISIBLE)
            // The voltage and current rows are shown again, because they may have been hidden
            // elsewhere.
            deviceDetailsBinding.voltageRow.setVisibility(View.VISIBLE)
            deviceDetailsBinding.currentRow.setVisibility(View.VISIBLE)

            // RSSI and percent are separate readings, both shown as plain numbers.
            deviceDetailsBinding.tvRssi.setText(signalStatus.receivedSignalStrengthIndication.toString())
            deviceDetailsBinding.tvSignalPercent.setText(signalStatus.receivedSignalStrengthPercent.toString())
            deviceDetailsBinding.tvVoltage.setText(signalStatus.voltage.toString())
            deviceDetailsBinding.tvCurrent.setText(signalStatus.current.toString())
        } else fragment.apply {
            binding.layoutSignalPlaceholder.placeholderContent.setVisibility(View.VISIBLE)
            binding.layoutSignalStatus.signalContent.setVisibility(View.INVISIBLE)
        }
    }
}
