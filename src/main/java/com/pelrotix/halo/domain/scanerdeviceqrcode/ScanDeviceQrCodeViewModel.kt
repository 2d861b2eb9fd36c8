/*
 * Exposes the scan screen's dependencies and a one-shot qrScanState for a scanned device QR code;
 * nothing in this class writes to it.
 */
package com.pelrotix.halo.domain.scanerdeviceqrcode

import androidx.lifecycle.ViewModel
import app.QrCodeRepository
import app.di4.SettingsProvider
import device3.DeviceQrCode
import app.util2.PermissionChecker
import app.util2.Resource
import app.util2.SingleEventLiveData

class ScanDeviceQrCodeViewModel (val permissionRegistry: PermissionChecker, val deviceRepository: QrCodeRepository,
                                 val dispatchers: SettingsProvider): ViewModel() {
    val qrScanState = SingleEventLiveData<Resource<DeviceQrCode>>()
}
