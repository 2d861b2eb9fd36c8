/*
 * Gson reads the JSON member "state" into a ResultContainer holding the cellular state.
 */
package app.shadow.state

import app.common.ResultContainer
import com.google.gson.annotations.SerializedName

data class ConnectShadowCellularDataTopicEntity(
    @SerializedName("state") val state: ResultContainer<ConnectShadowCellularDataState>
)
