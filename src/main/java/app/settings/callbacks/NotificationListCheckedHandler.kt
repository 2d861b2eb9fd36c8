package app.settings.callbacks

import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment

class NotificationListCheckedHandler(
    private val fragment: UpdateNotificationsFragment
) : (List<*>?) -> Unit {
    override fun invoke(notificationSettings: List<*>?) {
        if (!notificationSettings.isNullOrEmpty()) {
            val allChecked = fragment.binding.allNotifications.switch.isChecked

            // Switches are reapplied only while the all-notifications switch is on; otherwise the
            // list is ignored.
            if (allChecked) {
                fragment.applyPreferenceSwitches(notificationSettings)
            }
        }
    }
}
