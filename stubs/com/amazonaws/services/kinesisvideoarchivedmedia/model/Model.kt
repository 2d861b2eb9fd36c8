// Stand-in for aws-android-sdk-kinesisvideo-archivedmedia (not served): the HLS session URL request, its
// result, its option values and the service's errors.
package com.amazonaws.services.kinesisvideoarchivedmedia.model

import com.amazonaws.AmazonServiceException
import com.amazonaws.AmazonWebServiceRequest

/**
 * Holds every field as a plain string or number, with no enum-taking setters, no with-style
 * chaining and no fragment selector, all of which the SDK's request class has.
 */
class GetHLSStreamingSessionURLRequest : AmazonWebServiceRequest() {
    var streamName: String? = null
    var streamARN: String? = null
    var playbackMode: String? = null
    var displayFragmentTimestamp: String? = null
    var containerFormat: String? = null
    var discontinuityMode: String? = null
    var expires: Int? = null
    var maxMediaPlaylistFragmentResults: Long? = null
}

class GetHLSStreamingSessionURLResult(private val url: String?) {
    fun getHLSStreamingSessionURL(): String? = url
}

enum class ContainerFormat { FRAGMENTED_MP4, MPEG_TS }

enum class HLSDiscontinuityMode { ALWAYS, NEVER, ON_DISCONTINUITY }

enum class HLSDisplayFragmentTimestamp { ALWAYS, NEVER }

enum class HLSPlaybackMode { LIVE, LIVE_REPLAY, ON_DEMAND }

class ClientLimitExceededException(message: String?) : AmazonServiceException(message)
class InvalidArgumentException(message: String?) : AmazonServiceException(message)
class InvalidCodecPrivateDataException(message: String?) : AmazonServiceException(message)
class InvalidMediaFrameException(message: String?) : AmazonServiceException(message)
class MissingCodecPrivateDataException(message: String?) : AmazonServiceException(message)
class NoDataRetentionException(message: String?) : AmazonServiceException(message)
class NotAuthorizedException(message: String?) : AmazonServiceException(message)
class ResourceNotFoundException(message: String?) : AmazonServiceException(message)
class UnsupportedStreamMediaTypeException(message: String?) : AmazonServiceException(message)
