/*
 * Passes Alexa switch changes to the fragment as an "alexa" preference update, gated on the
 * all-notifications switch.
 */
package app.settings.callbacks

import android.widget.CompoundButton
import com.pelrotix.halo.databinding.FragmentUpdateNotificationsBinding
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment

/**
 * Alexa switch: updates the "alexa" preference only while the opt-in switch is checked.
 */
internal class AlexaCheckedListener(
    private val binding: FragmentUpdateNotificationsBinding,
    private val fragment: UpdateNotificationsFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val profileOptIn = binding.allNotifications.switch
        // When the all-notifications switch is off, the change is dropped. Nothing is saved, and
        // the Alexa switch still shows its new state.
        if (profileOptIn.isChecked()) {
            fragment.launchPreferenceUpdate("alexa", isChecked)
        }
    }
}
