package app.shadow

import app.common.ResultContainer
import com.google.gson.annotations.SerializedName

 /**
  * The JSON "state" object is read into this container of DorteToShadowState.
  */
 data class DorteToShadowTopicEntity(
    @SerializedName("state")
     private val state: ResultContainer<DorteToShadowState>
){
    fun getState(): ResultContainer<DorteToShadowState> = state
}
