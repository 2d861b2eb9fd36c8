package app.ui.binding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.pelrotix.halo.ui.views.BorderlessSelectView

/**
 * The device alert settings section of the device details screen (connectDeviceAlertSettings):
 * the four alert thresholds a user picks, each a BorderlessSelectView.
 */
class DeviceAlertSettingsSection(
    val bsvConnectionSpeed: BorderlessSelectView,
    val bsvDataRemaining: BorderlessSelectView,
    val bsvDataRunOut: BorderlessSelectView,
    val bsvInternetSignalStrength: BorderlessSelectView,
    private val rootView: LinearLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
