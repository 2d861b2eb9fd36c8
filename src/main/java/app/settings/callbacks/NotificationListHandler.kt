package app.settings.callbacks

import app.notifications.OnceValue
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment

class NotificationListHandler(
    private val fragment: UpdateNotificationsFragment
) : (OnceValue<List<*>>) -> Unit {
    override fun invoke(onceValue: OnceValue<List<*>>) {
        // Consume the single-use value
        val notificationSettings = onceValue.consume()

        // A null or empty list leaves the switches untouched rather than clearing them.
        if (!notificationSettings.isNullOrEmpty()) {
            fragment.applyPreferenceSwitches(notificationSettings)
        }
    }
}
