/*
 * Request body for linking an account; under default settings Gson leaves out update_notification
 * when it is null.
 */
package linkedaccount

import com.google.gson.annotations.SerializedName

data class LinkedAccountPostEntity(
    @SerializedName("type") val type: Int,
    @SerializedName("client_id") val clientId: String,
    @SerializedName("auth_code") val authCode: String,
    @SerializedName("enablement_code") val enablementCode: String,
    @SerializedName("update_notification") val updateNotification: Int?
)
