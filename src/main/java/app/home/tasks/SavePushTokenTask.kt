/*
 * Registers the push device token through the users service and stores the returned id and
 * identifier in the preferences file. It then posts the whole response to fcmTokenState.
 */
package app.home.tasks

import app.auth3.PreferenceUtils
import app.push.PushDeviceTokenEntity
import com.pelrotix.halo.domain.home.HomeViewModel

class SavePushTokenTask(
    private val viewModel: HomeViewModel,
    private val token: String,
) {

    suspend fun run() {
        val avatarRepository = viewModel.avatarRepository
        val pushTokenResponse = avatarRepository
            .requestExecutor
            .executeSafely(avatarRepository.usersService.registerPushDevice(PushDeviceTokenEntity(token)), true)
        val preferencesStorage = viewModel.preferencesStorage
        val data = pushTokenResponse.data

        val id = data?.id
        // The id is written only when it is non-empty, but apply is called either way.
        val idEditor = PreferenceUtils.edit(preferencesStorage.context, "preferences", "PUSH_TOKEN_ID")
        if (!id.isNullOrEmpty()) {
            idEditor.putString("PUSH_TOKEN_ID", id)
        }
        idEditor.apply()

        val identifier = data?.identifier
        // Same pattern as the id: only a non-empty identifier is written.
        val identifierEditor = PreferenceUtils.edit(viewModel.preferencesStorage.context, "preferences", "PUSH_TOKEN_IDENTIFIER")
        if (!identifier.isNullOrEmpty()) {
            identifierEditor.putString("PUSH_TOKEN_IDENTIFIER", identifier)
        }
        identifierEditor.apply()

        // Posted after both preference steps, whatever the response status.
        viewModel.fcmTokenState.postValue(pushTokenResponse)
    }
}
