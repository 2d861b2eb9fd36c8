package app.settings.callbacks

import android.widget.CompoundButton
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment
import binding.DeviceNameOkListener

class EmailCheckedListener(
    private val bindings: DeviceNameOkListener,
    private val fragment: UpdateNotificationsFragment,
) : CompoundButton.OnCheckedChangeListener
{
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The email preference is sent only while the bound checkBox is checked; otherwise this
        // toggle sends nothing.
        if (bindings.binding.checkBox.isChecked) fragment.launchPreferenceUpdate("email", isChecked)
    }
}
