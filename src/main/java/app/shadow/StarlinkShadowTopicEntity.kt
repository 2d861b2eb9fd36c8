package app.shadow

import app.common.ResultContainer
import com.google.gson.annotations.SerializedName
import response.ResponseData

/**
 * A Starlink dish's shadow: the JSON "state" key becomes a container of its reported status.
 */
data class StarlinkShadowTopicEntity(
    @SerializedName("state") val state: ResultContainer<ResponseData>
)
