/*
 * Loads the avatar bytes for the selected property and writes the result into the selected
 * property state.
 */
package app.home.tasks

import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.property.AvatarSource
import kotlinx.coroutines.flow.update

class LoadSelectedAvatarTask(
    private val viewModel: HomeViewModel,
    private val token: String?,
) {

    suspend fun run() {
        // Stays NotSetAvatarSource when the property id or token is null or no bytes come back, so
        // the previous avatar is always replaced.
        var avatar: AvatarSource = AvatarSource.NotSetAvatarSource()

        val propertyId = viewModel.selectedProperty.value.propertyId
        if (propertyId != null && token != null) {
            val data = viewModel
                .cachedDataRepository
                .loadAvatarBytes(propertyId, token)
            if (data != null) {
                avatar = AvatarSource.RemoteAvatarSource(data)
            }
        }

        // update applies copy to the current state value, changing only propertyAvatar and keeping
        // every other field.
        viewModel.mutableSelectedProperty.update {
            it.copy(propertyAvatar = avatar)
        }
    }
}
