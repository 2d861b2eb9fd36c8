/*
 * Observer for the notification preference list that applies the entries to the switches, but only
 * while the all-notifications master switch is on.
 */
package app.settings.callbacks

import app.notifications2.NotificationPreferenceEntity
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment

class NotificationListCheckedHandler(
    private val fragment: UpdateNotificationsFragment
) : (List<NotificationPreferenceEntity>?) -> Unit {
    override fun invoke(notificationSettings: List<NotificationPreferenceEntity>?) {
        // A null or empty list is skipped and leaves the switches as they are.
        if (!notificationSettings.isNullOrEmpty()) {
            // The master switch's state is read at the moment the list arrives, not when the
            // observer is set up.
            val allChecked = fragment.binding.allNotifications.switch.isChecked

            if (allChecked) {
                fragment.applyPreferenceSwitches(notificationSettings)
            }
        }
    }
}
