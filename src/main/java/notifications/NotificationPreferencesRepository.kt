package notifications

import app.auth3.ApiResponseHandler
import app.model.page.DataListWrapper
import app.notifications2.NotificationPreferenceEntity as NotificationPreference
import retrofit2.Call

class NotificationPreferencesRepository(
    private val notificationPreferenceService: NotificationPreferenceService,
    private val apiCaller: ApiResponseHandler,
) {

    suspend fun loadPreferences(): Any? {
        // Asks for the unpaginated list, so one call returns every preference.
        val call: Call<DataListWrapper<NotificationPreference>> = notificationPreferenceService.listNotificationPreferences(false)
        return apiCaller.executeSafely(call, true)
    }

}
