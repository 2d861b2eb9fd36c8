package app

import device4.DeviceQrCodeEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface QrCodeApi {

  @GET("qr-codes/{identifier}")
  fun getQrCode(
    @Path("identifier") identifier: String,
    @Query("include") includeString: String,
  ): Call<DeviceQrCodeEntity>

  /**
   * identifier, label_number and variant are sent as query parameters, not as a request body.
   */
  @POST("qr-codes")
  fun createQrCode(
    @Query("identifier") identifier: String,
    @Query("label_number") labelNumber: String,
    @Query("variant") variant: String,
  ): Call<DeviceQrCodeEntity>

  /**
   * The same POST as [createQrCode], as the device-connect screen sends it: the device's model
   * number, no label number when it has none, and the variant (the fixed PIN of the GPPWM3 families).
   */
  @POST("qr-codes")
  fun connect(
    @Query("identifier") identifier: String,
    @Query("label_number") labelNumber: String?,
    @Query("variant") variant: String,
  ): Call<DeviceQrCodeEntity>

  /**
   * Registers a smart lock's QR code: the lock's id as the identifier, with its serial (label)
   * number and MAC address.
   */
  @POST("qr-codes")
  fun registerSmartLock(
    @Query("identifier") identifier: String,
    @Query("label_number") labelNumber: String,
    @Query("mac_address") macAddress: String,
  ): Call<DeviceQrCodeEntity>
}
