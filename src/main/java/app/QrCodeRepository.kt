package app

import app.auth3.ApiResponseHandler
import device4.DeviceQrCodeEntity
import app.util2.Resource

class QrCodeRepository(
  val qrCodeService: QrCodeApi,

  val requestHandler: ApiResponseHandler,
) {

  /** The QR code service, under the name the smart-lock registration calls it by. */
  val api: QrCodeApi get() = qrCodeService

  suspend fun fetchQrCode(identifier: String, appShell: AppShell): Resource<DeviceQrCodeEntity> {
    val call =
            qrCodeService.getQrCode(identifier, appShell.text)
    // Returns the Resource from executeSafely for the qr-codes/{identifier} GET, with
    // appShell.text as the include query.
    return requestHandler.executeSafely(call, true)
  }
}
