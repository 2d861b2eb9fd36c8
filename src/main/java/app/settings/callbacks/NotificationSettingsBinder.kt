/*
 * Binds the all-notifications attribute to the notifications screen. It sets the master switch
 * from the attribute value, calls applyAllNotificationsSwitch(false) when that value isn't "true",
 * and then attaches the listeners for each channel and for the master switch. The progress bar is
 * hidden at the end of every call.
 */
package app.settings.callbacks

import android.view.View
import app.attribute.CustomAttributeEntity
import app.notifications.OnceValue
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment

class NotificationSettingsBinder(private val fragment: UpdateNotificationsFragment) : (OnceValue<CustomAttributeEntity>) -> Unit {
    override fun invoke(onceValue: OnceValue<CustomAttributeEntity>) {
        val event = onceValue.consume()

        fragment.binding.apply {
            if (event != null) {
                // Only the exact string "true" counts as on, so any other value, including "TRUE",
                // leaves the switch off.
                allNotifications.switch.isChecked = event.value == "true"

                if (event.value != "true") {
                    fragment.applyAllNotificationsSwitch(false)
                }

                // The new listeners are attached after isChecked is set, so that assignment cannot
                // reach them.
                alexaNotifications.switch.setOnCheckedChangeListener(AlexaCheckedListener(this, fragment))
                pushNotifications.switch.setOnCheckedChangeListener(PushCheckedListener(this, fragment))
                smsNotifications.switch.setOnCheckedChangeListener(SmsCheckedListener(this, fragment))
                emailNotifications.switch.setOnCheckedChangeListener(EmailCheckedListener(this, fragment))
                allNotifications.switch.setOnCheckedChangeListener(AllCheckedListener(fragment))
            }
            // This runs even when no event was consumed, so the spinner never stays on.
            progressBar.visibility = View.INVISIBLE
        }
    }

}
