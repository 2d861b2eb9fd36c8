/*
 * Fetches a device's shadow config through the view model's config store after marking shadow
 * loading in UI state. Extracted data is cached under a per-device key and passed to updateStatus,
 * while a failure or missing data only clears the flag.
 */
package com.pelrotix.halo.domain.device.starlink

import kotlinx.coroutines.flow.update

class StarlinkLoadLambda(private val viewModel: StarlinkViewModel, private val deviceId: String) {

    suspend fun load() {
        viewModel.uiState.update { it.copy (
            loadingState = it.loadingState.copy(isShadowLoading = true)

        ) }

        val result = viewModel.configStore.fetchConfig(deviceId)

        if (result.isSuccess) {
            val data = result.getOrThrow().data.extracted
            // A successful response without data clears the loading flag
            if (data != null) {
                // The key comes from cacheKeyFor(deviceId), so each device's data is stored
                // separately, and it is saved before updateStatus runs; this branch leaves
                // isShadowLoading set.
                viewModel.cache.save(data, StarlinkViewModel.ShadowCacheKeys.cacheKeyFor(deviceId))
                viewModel.updateStatus(data)
            } else {
                viewModel.uiState.update { it.copy (
                    loadingState = it.loadingState.copy(isShadowLoading = false)
                ) }
            }
        } else {
            // A failed fetch clears the shadow loading flag here.
            viewModel.uiState.update { it.copy (
                loadingState = it.loadingState.copy(isShadowLoading = false)
            ) }
        }
    }
}
