/*
 * Holds the Gson form of a camera shadow message. Its state field wraps CameraState, and metadata,
 * version and timestamp may be null when absent.
 */
package com.pelrotix.waccl.topics.camera

import com.google.gson.annotations.SerializedName
import app.common.ResultContainer

data class CameraShadowTopicEntity(
  @SerializedName("state")
  val state: ResultContainer<CameraState>,
  @SerializedName("metadata")
  val metadata: ResultContainer<Any>? = null,
  @SerializedName("version")
  val version: Long? = null,
  @SerializedName("timestamp")
  val timestamp: Long? = null
) {
  /**
   * Gson fills these fields by their numeric JSON keys, and only cameraStreamState is public.
   */
  data class CameraState(
    @SerializedName("006205")
    private val cameraState: Long? = null,
    @SerializedName("006206")
    val cameraStreamState: Long?,
    @SerializedName("006207")
    private val cameraStreamLength: Long?
  )
}
