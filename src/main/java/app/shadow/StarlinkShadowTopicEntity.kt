package app.shadow

import app.common.ResultContainer
import com.google.gson.annotations.SerializedName

/**
 * A Starlink dish's shadow: the JSON "state" key becomes a container of its reported status.
 */
data class StarlinkShadowTopicEntity(
    @SerializedName("state") val state: ResultContainer<StarlinkShadowState>
)

/**
 * The status a Starlink dish last reported: when (epoch milliseconds), how long it has been up
 * (seconds) and its signal quality (percent).
 */
data class StarlinkShadowState(
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("uptime") val uptime: Long?,
    @SerializedName("signal") val signal: Double?
)
