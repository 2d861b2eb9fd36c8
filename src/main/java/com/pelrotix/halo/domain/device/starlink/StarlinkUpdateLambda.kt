/*
 * Starts loading a device screen: it marks the cycle, registration and chart loaders busy, shows
 * the given identifier as the device name, registers the device and then resolves an ICCID from
 * the account. With an ICCID it refreshes usage and then everything else; without one it stops
 * only the usage loaders and returns.
 */
package com.pelrotix.halo.domain.device.starlink

import kotlinx.coroutines.flow.update

class StarlinkUpdateLambda(
    private val viewModel: StarlinkViewModel,
    private val deviceId: String,
    private val accountId: String,
    private val identifier: String
    ) {

    suspend fun update() {
        viewModel.uiState.update { it.copy(
            loadingState = it.loadingState.copy(
                isCyclesLoading = true,
                isRegistrationLoading = true,
                isDays60ChartLoading = true,
                isWeekChartLoading = true
            ),
            deviceName = identifier,
            deviceNameState = it.deviceNameState.copy(
                value = identifier
            )) }

        viewModel.registerDevice(deviceId)


        // The looked-up value is written to iccid before the null check below, so a failed lookup
        // also stores null there.
        val resolvedName = viewModel.fetchAccountInfo(accountId).also { name -> viewModel.uiState.update { it.copy(iccid = name) } }



        // Without an ICCID the usage data cannot be loaded, so stop those loaders
        if (resolvedName == null) {
            // Only the three ICCID-dependent flags are cleared; isRegistrationLoading, set above,
            // is not touched in this branch.
            viewModel.uiState.update {
                it.copy(
                    loadingState = it.loadingState.copy(
                        isCyclesLoading = false,
                        isDays60ChartLoading = false,
                        isWeekChartLoading = false
                    )
                )
            }
            return
        }

        viewModel.refreshUsage(accountId, resolvedName)

        viewModel.refreshAll(accountId, resolvedName)

    }
}
