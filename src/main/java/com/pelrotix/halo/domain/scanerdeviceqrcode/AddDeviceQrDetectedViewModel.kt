/*
 * Holds a one-shot QR-detection state and an AppShell query whose fields gain the variant's device
 * type and family when the model is created; nothing in this class posts to qrDetectedState.
 */
package com.pelrotix.halo.domain.scanerdeviceqrcode

import androidx.lifecycle.ViewModel
import app.AppShell
import app.QrCodeRepository
import app.di4.SettingsProvider
import device3.DeviceQrCode
import app.util2.Resource
import app.util2.SingleEventLiveData

class AddDeviceQrDetectedViewModel(
    val deviceRepository: QrCodeRepository,
    val dispatchers: SettingsProvider
) : ViewModel() {
    val qrDetectedState =  SingleEventLiveData<Resource<DeviceQrCode>>()
    val deviceQuery: AppShell

    init {
        deviceQuery = AppShell()
        deviceQuery.updateFields(deviceQuery.fields + "variant.device.type,variant.device.family,")
        // Created but never stored
        SingleEventLiveData<Any>()
    }

}
