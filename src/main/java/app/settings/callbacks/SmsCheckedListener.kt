/*
 * Sends SMS-channel toggles to the fragment, but only while the all-notifications switch is on.
 */
package app.settings.callbacks

import android.widget.CompoundButton
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment
import com.pelrotix.halo.databinding.FragmentUpdateNotificationsBinding

class SmsCheckedListener(
    private val bindings: FragmentUpdateNotificationsBinding,
    private val fragment: UpdateNotificationsFragment,
) : CompoundButton.OnCheckedChangeListener
{
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // With the master switch off the change is dropped, so turning SMS on sends nothing.
        if (bindings.allNotifications.switch.isChecked) fragment.launchPreferenceUpdate("sms", isChecked)
    }
}
