/*
 * Pushes a property's pending edits to the server in a fixed order: GPS source, then master hub,
 * then avatar, then the property's nickname and description. Each step runs only after the earlier
 * ones succeed. Progress and outcome are written to the view model's gpsSourceSettingResult:
 * loading first, then either an ERROR tagged with the failing step or the final server result.
 */
package com.pelrotix.halo.domain.property

import api.dto.PropertyEntity
import api.dto.PropertyPostEntity
import app.alerts.PropertyDomain
import app.remote.PathQuery
import mapper.toProfile
import app.util2.LoadState
import app.property.tasks.*
import app.util2.Resource
import app.util2.map

class RefreshPropertyData(private val useGps: Boolean,
                          private val viewModel: PropertyViewModel,
                          private val propertyId: String?,
                          private val propertyName: String?,
                          private val propertyDesc: String?) {
    suspend fun run() {
        // Short-circuits, so the network is not checked when useGps is false; SUCCESS with no data
        // reports completion without sending any request.
        if (!useGps || !viewModel.networkStatusListener.networkAvailableFlow.value) {
            viewModel.gpsSourceSettingResult.value = Resource(LoadState.SUCCESS, null, null, null)
            return
        }

        viewModel.gpsSourceSettingResult.value = Resource.loading()
        // The comparison with true treats a null selection and an empty identifier alike, as
        // nothing to send.
        if (viewModel.selectedGpsSource.value?.identifier?.isNotEmpty() == true) {
            val userResult = viewModel.updateGpsSource(propertyId = propertyId,
                                                       selectedGpsSourceId = checkNotNull(viewModel.selectedGpsSource.value).identifier)
            if (userResult.status == LoadState.ERROR) {
                // The third argument names the failing step ("GPS", "Master Hub" or "Avatar") so
                // the observer can tell which one failed; updates already sent are not undone.
                viewModel.gpsSourceSettingResult.value = Resource(LoadState.ERROR, null, "GPS", null)
                return
            }
        }

        //  Update user's selected master hub
        if (viewModel.selectedGpsSourceEvent.value?.identifier?.isNotEmpty() == true) {
            val masterHubResult = viewModel.updateMasterHub(propertyId = propertyId,
                                                            deviceId = checkNotNull(viewModel.selectedGpsSourceEvent.value).identifier)
            if (masterHubResult.status == LoadState.ERROR) {
                viewModel.gpsSourceSettingResult.value = Resource(LoadState.ERROR, null, "Master Hub", null)
                return
            }
        }

        //  Update user's picture
        if (viewModel.localAvatarAdded) {
            val avatarState = viewModel.avatarStateFlow.value
            // A missing or out-of-range selectedIndex gives null through getOrNull, which falls to
            // the else branch.
            val avatarSource = avatarState.selectedIndex?.let { avatarState.avatars.getOrNull(it) }
            val avatarResult = when (avatarSource) {
                is AvatarSource.LocalAvatarSource -> {
                    viewModel.settingsRepository.uploadAvatar(file = avatarSource.file, propertyId = propertyId)
                }
                is AvatarSource.NotSetAvatarSource -> {
                    // A cleared avatar is sent as an upload with a null file.
                    viewModel.settingsRepository.uploadAvatar(file = null, propertyId = propertyId)
                }
                else -> null
            }
            // The safe call makes a null result (nothing uploaded) count as success.
            if (avatarResult?.status == LoadState.ERROR) {
                viewModel.gpsSourceSettingResult.value = Resource(LoadState.ERROR, null, "Avatar", null)
                return
            }
        }

        //  Reload the property, then submit the user's changes
        val fetchQuery = PathQuery()
        // Nothing is appended to this PathQuery.
        val serverResult = viewModel.settingsRepository.fetchThread(propertyId = propertyId,
                                                                    preferencesQuery = fetchQuery)
                .map(ToDetailsMapper)
        // On failure, or SUCCESS with null data, the mapped fetch result itself is published and
        // the edit is not sent.
        if (serverResult.status != LoadState.SUCCESS || serverResult.data == null) {
            viewModel.gpsSourceSettingResult.value = serverResult
            //  Stop early when the property could not be loaded
            return
        }

        // propertyTypeId falls back to 1 when the server has none, and a null propertyName becomes
        // "". The server's displayOrder is kept, so only the name and description change.
        val requestBody = PropertyPostEntity(propertyTypeId = serverResult.data?.propertyTypeId ?: 1,
                                             nickname = propertyName.orEmpty(),
                                             displayOrder = serverResult.data?.displayOrder,
                                             details = propertyDesc)
        val updateResult = viewModel.settingsRepository.fetchNotifications(propertyId = propertyId, request = requestBody)
        viewModel.gpsSourceSettingResult.value = updateResult
    }

    /**
     * Wraps toProfile as a Function1 so it can be passed to Resource.map; a null entity maps to
     * null.
     */
    object ToDetailsMapper : Function1<PropertyEntity?, PropertyDomain?> {
        override fun invoke(p1: PropertyEntity?) =
                p1?.toProfile()
    }

}
