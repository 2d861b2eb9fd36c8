package app.voice.callbacks

import android.view.View
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import voice.SecureUpdateLambda

/** Shows the reported version and checks for an update once it is known. */
class UpdateStatusHandler(private val fragment: HaloVoiceDeviceFragment) : (String?) -> Unit {
    /**
     * Handles the reported firmware version text: it shows the text and, once a real version is
     * known, loads version information and asks the connected voice device whether an update
     * exists.
     */
    override fun invoke(message: String?) {
        // A null message leaves the panel unchanged.
        if (message == null) return
        with(fragment) {
            binding.versionPanel.versionText.text = message
            // "--" hides the update status, update available and update current views, and leaves
            // versionMissingView unchanged.
            if (message != "--") {
                deviceViewModel.loadVersionInformation()
                val model = deviceViewModel
                // If no voice device is connected, the update check is skipped.
                model.connectedVoice?.checkForUpdateAvailable(SecureUpdateLambda(model))
                binding.versionPanel.updateStatusView.visibility = View.VISIBLE
                binding.versionMissingView.visibility = View.GONE
            } else {
                binding.versionPanel.updateStatusView.visibility = View.GONE
                binding.updateAvailableView.visibility = View.GONE
                binding.updateCurrentView.visibility = View.GONE
            }
        }
    }
}
