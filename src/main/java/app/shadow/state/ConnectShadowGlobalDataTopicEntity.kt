/*
 * Gson reads the JSON member "state" into a ResultContainer holding the global state.
 */
package app.shadow.state

import app.common.ResultContainer
import com.google.gson.annotations.SerializedName

data class ConnectShadowGlobalDataTopicEntity(
    @SerializedName("state") val state: ResultContainer<ConnectShadowGlobalDataState>
)
