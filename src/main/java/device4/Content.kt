/*
 * Maps snake_case JSON keys onto Kotlin fields through Gson's SerializedName; every field is
 * nullable, so a missing key leaves that field null.
 */
package device4

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("admin_password")
    val adminPassword: String?,
    @SerializedName("iccid")
    val iccid: String?,
    @SerializedName("imei")
    val imei: String?,
    @SerializedName("mac_address")
    val macAddress: String?,
    @SerializedName("network_password")
    val networkPassword: String?,
    @SerializedName("oem_password")
    val oemPassword: String?,
    @SerializedName("ssid")
    val ssid: String?,
)
