/*
 * Loads stored notification preferences and copies each recognised type's id into the view model.
 * It then starts a background flag sync and posts the list once.
 */
package app.notifications

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.settings.UpdateNotificationsViewModel
import kotlinx.coroutines.launch

class FetchNotificationPreferences(
    private val viewModel: UpdateNotificationsViewModel
) {
    suspend fun fetch() {
        // A missing response or payload becomes an empty list, so no field changes and an empty
        // list is posted.
        val notifications = viewModel.notificationRepository.loadPreferences()
            .data
            ?.data
            ?: listOf()

        notifications.forEach {
            // Unknown types are skipped. A later entry of the same type overwrites an earlier one.
            when (it.notificationType) {
                "sms" -> viewModel.smsValue = it.notificationId
                "push" -> viewModel.pushValue = it.notificationId
                "alexa" -> viewModel.alexaValue = it.notificationId
                "email" -> viewModel.emailValue = it.notificationId
            }
        }

        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            SyncNotificationFlagJob(viewModel = viewModel).run()
        }

        viewModel.alertsState.postValue(OnceValue(notifications))
    }
}
