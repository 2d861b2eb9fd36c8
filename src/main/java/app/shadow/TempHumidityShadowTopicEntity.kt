/*
 * Wraps the JSON "state" object, read into a ResultContainer of TempHumidityShadowState.
 */
package app.shadow

import app.common.ResultContainer
import com.google.gson.annotations.SerializedName

data class TempHumidityShadowTopicEntity(
    @SerializedName("state")
    private val state: ResultContainer<TempHumidityShadowState>
) {
    fun getState():ResultContainer<TempHumidityShadowState> = state
}
