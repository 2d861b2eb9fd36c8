package app.shadow

import app.common.ResultContainer
import com.google.gson.annotations.SerializedName

/**
 * The JSON "state" object is read into this container of SytaVikShadowState.
 */
data class SytaVikShadowTopicEntity(
    @SerializedName("state")
    private val state: ResultContainer<SytaVikShadowState>
){
    fun getState(): ResultContainer<SytaVikShadowState> = state
}
