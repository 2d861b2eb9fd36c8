/*
 * Sets deviceInfoResult to loading and marks the avatar state as uploading. It then fetches the
 * property with spaces, type and registrations appended and publishes the mapped result. If the
 * property has an avatar URL, it downloads the image and merges it into mutableAvatarStateFlow by
 * content. The uploading flag is cleared at the end.
 */
package com.pelrotix.halo.domain.property

import api.dto.PropertyEntity
import app.model3.Property
import app.remote.PathQuery
import kotlinx.coroutines.flow.update
import mapper.toProfile
import app.util2.Resource
import app.property.tasks.*
import app.util2.map

/**
 * Loads the selected property from the server and selects its avatar image,
 * adding the downloaded image when it isn't listed yet.
 * */
class UpdatePropertyImages(private val viewModel: PropertyViewModel,
                           private val propertyId: String?) {
    suspend fun run() {
        viewModel.deviceInfoResult.value = Resource.loading()
        viewModel.mutableAvatarStateFlow.update { state ->
            state.copy(isUploading = true)
        }

        val fetchQuery = PathQuery().apply {
            appendSpaces()
            appendType()
            appendRegistrations()
        }
        val serverResult = viewModel.settingsRepository.fetchThread(propertyId = propertyId,
                                                                    preferencesQuery = fetchQuery)
                .map(ToModelMapper)
        // This is published whatever its status; on failure data is null, so the avatar step below
        // is skipped.
        viewModel.deviceInfoResult.value = serverResult;

        //  Update image if there's a new one
        val remoteAvatarUrl = serverResult.data?.avatarFullUrl
        if (remoteAvatarUrl != null) {
            val imageByes = viewModel.settingsRepository.loadAvatarBytes(propertyId = propertyId,
                                                                         avatarUrl = remoteAvatarUrl)
            if (imageByes != null) {
                viewModel.mutableAvatarStateFlow.update { state ->

                    //  Check if there's a local or remote avatar with same byte array as the current d/l avatar
                    val existingAvatarIndex = state.avatars.indexOfFirst { avatar ->
                        when (avatar) {
                            is AvatarSource.LocalAvatarSource -> {
                                avatar.file.readBytes().contentEquals(imageByes)
                            }
                            is AvatarSource.RemoteAvatarSource -> {
                                avatar.byteArray.contentEquals(imageByes)
                            }
                            is AvatarSource.NotSetAvatarSource -> false
                        }
                    }

                    //  Downloaded image not found as local or existing
                    if (existingAvatarIndex == -1) {
                        val freshRemoteAvatar = AvatarSource.RemoteAvatarSource(byteArray = imageByes)
                        // selectedIndex uses the size before appending, so it points at the new
                        // entry. For example, with 3 avatars the image is added at index 3 and
                        // index 3 is selected.
                        state.copy(avatars = (state.avatars + listOf(freshRemoteAvatar)), selectedIndex = state.avatars.size)
                    } else {
                        // A match selects the existing entry without adding a duplicate.
                        state.copy(selectedIndex = existingAvatarIndex)
                    }
                }
            }
        }

        viewModel.mutableAvatarStateFlow.update { state ->
            state.copy(isUploading = false)
        }
    }

    /**
     * Maps the entity through toProfile and copies six fields into a Property; a null entity or
     * null profile gives null.
     */
    object ToModelMapper : Function1<PropertyEntity?, Property?> {
        override fun invoke(p1: PropertyEntity?) =
                p1
                        ?.toProfile()
                        ?.let { model ->
                            with(model) {
                                Property(id = id,
                                         nickname = nickname,
                                         propertyTypeId = propertyTypeId,
                                         displayOrder = displayOrder,
                                         details = details,
                                         avatar = model.avatar)
                            }
                        }
    }
}
