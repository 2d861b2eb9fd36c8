/*
 * Gson-mapped request body that pairs a device token with a platform application name.
 */
package app.push

import com.google.gson.annotations.SerializedName

data class PushDeviceTokenEntity(

    @SerializedName("device_token")
    val deviceToken: String,

    @SerializedName("platform_application_name")
    val platformApplicationName: String = "YOUR_PLATFORM_APPLICATION_NAME"

)
