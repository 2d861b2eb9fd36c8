/*
 * Drives adding a connected device with two queries. connectQuery lists the device fields to
 * fetch, and variantQuery asks QR-code lookups for the variant. connectDevice starts
 * DeviceConnectAdder on the assets dispatcher. loadDeviceVariant and getPassword fetch the QR-code
 * entity for an identifier and post its variant identifier, or "error", to connectErrorState.
 * connectProgressState is exposed again as connectionStatus.
 */
package com.pelrotix.halo.domain.searchfordevice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppShell
import app.QrCodeRepository
import coroutines.CoroutineLauncher
import device.DeviceRepository
import device.FieldsBuilder
import app.di4.SettingsProvider
import device4.DeviceQrCodeEntity
import logging.Logger2
import app.device.DeviceComplete
import app.search.lambda.DeviceConnectAdder
import app.util2.Resource
import app.util2.SingleEventLiveData

class DeviceConnectAddViewModel(
    val connectDeviceRepository: QrCodeRepository, val deviceRepository: DeviceRepository,
    val dispatchers: SettingsProvider
) :
    ViewModel() {
    val connectQuery: FieldsBuilder
    val variantQuery: AppShell
    val connectResultState = SingleEventLiveData<Resource<DeviceComplete>>()
    val connectErrorState = SingleEventLiveData<String>()
    val connectProgressState = SingleEventLiveData<Int>()

    init {

            // Build the device list query
            connectQuery = FieldsBuilder()
            connectQuery.addCategories()
            connectQuery.updateFields(connectQuery.fields + "connectivityProtocols,")
            connectQuery.addManufacturer()
            connectQuery.addType()
            connectQuery.addVariants()

        variantQuery = AppShell()
            variantQuery.updateFields(variantQuery.fields + "variant,")

    }

    companion object {
        @JvmStatic
        fun connectDevice(model: DeviceConnectAddViewModel, identifier: String, value: String) {
            CoroutineLauncher.launch(
                model.viewModelScope,
                model.dispatchers.assets,
                { DeviceConnectAdder(model, identifier, null, value).execute() }
            )
        }
    }

    fun loadDeviceVariant(identifier: String){
        CoroutineLauncher.launch(viewModelScope, dispatchers.assets){
            // The fetch is awaited inside the coroutine, and the responseCode of the returned
            // Resource chooses the branch.
            val remoteDeviceList: Resource<*> = connectDeviceRepository.fetchQrCode(identifier, variantQuery)

            // Only a 200 counts as success. A 200 whose body or variant identifier is null still
            // posts "error", so observers can't tell it apart from a failed call.
            if (remoteDeviceList.responseCode != null && remoteDeviceList.responseCode == 200) {

                Logger2.log((remoteDeviceList.data as DeviceQrCodeEntity?)?.variant?.identifier)

                // connectErrorState carries success too: on a good response it holds the variant
                // identifier, not an error text.
                connectErrorState.postValue(
                    (remoteDeviceList.data as DeviceQrCodeEntity?)
                        ?.variant?.identifier ?: "error"
                )

            } else {

                // The failure message is only logged; observers receive just "error".
                Logger2.debug(remoteDeviceList.message)
                connectErrorState.postValue("error")

            }
        }
    }


    /**
     * Looks the device up by the network name it broadcasts once it is on the internet; the answer
     * comes through connectErrorState, as [loadDeviceVariant]'s does.
     */
    fun getPassword(ssid: String) = loadDeviceVariant(ssid)

    /** The connect progress, under the name the screen's observers reset it by. */
    val connectionStatus: SingleEventLiveData<Int> get() = connectProgressState
}
