/*
 * Holds optional Kinesis Video clients, a streaming flag and a token store. It also defines a
 * closed set of camera outcomes, each tied to the string resource for its user message.
 */
package app.camera

import app.auth2.TokenStore
import com.amazonaws.services.kinesisvideo.AWSKinesisVideoClient
import com.amazonaws.services.kinesisvideoarchivedmedia.AWSKinesisVideoArchivedMediaClient
import com.pelrotix.halo.R

class KinesisVideoStreamManager(val authStorage: TokenStore) {
    var kinesisVideoClient: AWSKinesisVideoClient? = null
    var archivedMediaClient: AWSKinesisVideoArchivedMediaClient? = null
    var isStreaming = false


    sealed class CameraStatus(val messageResId: Int) {
        object DataEndpointNotSet : CameraStatus(R.string.camera_error_data_endpoint_not_set)
        object NotInitialized : CameraStatus(R.string.not_initialized_error)
        object NoRetention : CameraStatus(R.string.camera_error_no_retention)
        object ResourceNotFound : CameraStatus(R.string.camera_error_resource_not_found)
        object UnknownError : CameraStatus(R.string.camera_error_unknown)
        /**
         * Carries a playback URL instead of a message, so its resource id is 0, which names no
         * string resource.
         */
        data class UrlAvailable(val url: String) : CameraStatus(0)
    }

}
