/*
 * Loads notification preferences by building the list call and passing it to the response handler.
 */
package notifications

import app.auth3.ApiResponseHandler
import app.model.page.DataListWrapper
import app.util2.Resource
import app.notifications2.NotificationPreferenceEntity as NotificationPreference
import retrofit2.Call

class NotificationPreferencesRepository(
    val service: NotificationPreferenceService,
    val requestExecutor: ApiResponseHandler,
) {

    suspend fun loadPreferences(): Resource<DataListWrapper<NotificationPreference>> {
        // Asks for the list with paginated set to false.
        val call: Call<DataListWrapper<NotificationPreference>> = service.listNotificationPreferences(false)
        // Returns whatever Resource executeSafely builds from the call.
        return requestExecutor.executeSafely(call, true)
    }

}
