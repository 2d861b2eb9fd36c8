/*
 * Observer for a one-shot notification preference list that applies it to the fragment's switches
 * whatever state the master switch is in.
 */
package app.settings.callbacks

import app.notifications.OnceValue
import app.notifications2.NotificationPreferenceEntity
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment

class NotificationListHandler(
    private val fragment: UpdateNotificationsFragment
) : (OnceValue<List<NotificationPreferenceEntity>>) -> Unit {
    override fun invoke(onceValue: OnceValue<List<NotificationPreferenceEntity>>) {
        // Consume the single-use value
        val notificationSettings = onceValue.consume()

        // A null result from consume() or an empty list leaves every switch untouched.
        if (!notificationSettings.isNullOrEmpty()) {
            fragment.applyPreferenceSwitches(notificationSettings)
        }
    }
}
