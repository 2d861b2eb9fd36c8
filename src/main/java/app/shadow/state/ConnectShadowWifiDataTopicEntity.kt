/*
 * Gson reads the JSON member "state" into a ResultContainer holding the Wi-Fi state.
 */
package app.shadow.state

import app.common.ResultContainer
import com.google.gson.annotations.SerializedName

data class ConnectShadowWifiDataTopicEntity(
    @SerializedName("state") val state: ResultContainer<ConnectShadowWifiDataState>
)
