/*
 * Wraps the JSON "state" object, read into a ResultContainer of MotionDetectionShadowState.
 */
package app.shadow

import app.common.ResultContainer
import com.google.gson.annotations.SerializedName

data class MotionDetectionShadowTopicEntity(
    @SerializedName("state")
    private val state: ResultContainer<MotionDetectionShadowState>
) {
    fun getState(): ResultContainer<MotionDetectionShadowState> = state
}
