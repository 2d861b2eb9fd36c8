/*
 * Fetches the is_notified attribute; when data comes back, it stores its id as phoneNumber and
 * posts the attribute, and a missing result changes nothing.
 */
package app.notifications

import com.pelrotix.halo.domain.settings.UpdateNotificationsViewModel

internal class SyncNotificationFlagJob(private val viewModel: UpdateNotificationsViewModel) {
    suspend fun run() {
        val response = viewModel.preferenceRepository.fetchAttribute("is_notified")
        val attribute = response.data
        if (attribute != null) {
            viewModel.phoneNumber = attribute.id
            viewModel.phoneNumberState.postValue(OnceValue(attribute))
        }
    }
}
