/*
 * Requests a live HLS streaming session URL for the named stream from the Kinesis Video archived
 * media client and publishes the outcome on cameraEvents. It posts a loading Resource first and
 * then runs up to two attempts. Each attempt turns the client's state, or the exception the
 * request throws, into a CameraStatus. The loop stops early once a URL is available. The final
 * status goes out as a SUCCESS or ERROR Resource.
 */
package app.camera.stream

import app.camera.KinesisVideoStreamManager.CameraStatus
import com.amazonaws.services.kinesisvideoarchivedmedia.model.ContainerFormat
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetHLSStreamingSessionURLRequest
import com.amazonaws.services.kinesisvideoarchivedmedia.model.HLSDiscontinuityMode
import com.amazonaws.services.kinesisvideoarchivedmedia.model.HLSDisplayFragmentTimestamp
import com.amazonaws.services.kinesisvideoarchivedmedia.model.HLSPlaybackMode
import com.amazonaws.services.kinesisvideoarchivedmedia.model.NoDataRetentionException
import com.amazonaws.services.kinesisvideoarchivedmedia.model.ResourceNotFoundException
import com.pelrotix.halo.domain.device.camera.CameraViewModel
import kotlinx.coroutines.delay
import logging.Logger2 as Logger
import app.util2.LoadState
import app.util2.Resource
import kotlin.stackTraceToString

class StreamUrlRetrier(private val viewModel: CameraViewModel, private val thingName: String) {
    suspend fun retry() {
        viewModel.cameraEvents.postValue(Resource.ResourceFactory.loading())

        // When not streaming, the view model disconnects from the thing before any attempt. Unless
        // streaming becomes true in the meantime, every attempt with an endpoint set then resolves
        // to NotInitialized.
        if (!viewModel.streaming) {
            viewModel.disconnectFromThing(thingName = thingName)
        }

        // This starts as null, so the loop condition holds on the first pass and at least one
        // attempt always runs.
        var streamUrl: CameraStatus? = null
        var attempt = 1
        // At most two attempts, each preceded by a one second pause
        while (attempt <= 2 && streamUrl !is CameraStatus.UrlAvailable) {
            Logger.info("Trying to get stream URL, attempt $attempt")
            delay(1000)
            with(viewModel.cameraRepository) {

                val archivedMediaClient = archivedMediaClient

                var endPointUrl: String? = null
                // The endpoint is read while holding the client's monitor, so the read is ordered
                // with any other code that locks the same client instance.
                if (archivedMediaClient != null) synchronized(archivedMediaClient) {
                    endPointUrl = archivedMediaClient.endpoint
                }

                // The checks run in a fixed order. A missing client or endpoint gives
                // DataEndpointNotSet before streaming is checked. A request is only sent when both
                // are set and streaming is true.
                streamUrl = if (endPointUrl == null) {
                    CameraStatus.DataEndpointNotSet
                } else if (!viewModel.streaming) {
                    CameraStatus.NotInitialized
                } else {
                    try {
                        val request = GetHLSStreamingSessionURLRequest().apply {
                            this.streamName = thingName
                            this.playbackMode = HLSPlaybackMode.LIVE.toString()
                            this.displayFragmentTimestamp = HLSDisplayFragmentTimestamp.NEVER.toString()
                            this.containerFormat = ContainerFormat.FRAGMENTED_MP4.toString()
                            this.discontinuityMode = HLSDiscontinuityMode.ALWAYS.toString()
                            this.expires = 43200 // 12 hours
                        }

                        // endPointUrl can only be non-null when the client was non-null, so this
                        // assertion holds here.
                        val result = archivedMediaClient!!.getHLSStreamingSessionURL(request)

                        // A null session URL makes checkNotNull throw IllegalStateException, which
                        // the generic catch below turns into UnknownError.
                        CameraStatus.UrlAvailable(checkNotNull(result.getHLSStreamingSessionURL()))
                    } catch (e: NoDataRetentionException) {
                        Logger.error("No data retention in stream: ${e.stackTraceToString()}")
                        CameraStatus.NoRetention
                    } catch (e: ResourceNotFoundException) {
                        Logger.error("Stream URL not found: ${e.stackTraceToString()}")
                        CameraStatus.ResourceNotFound
                    } catch (e: Exception) {
                        Logger.error("Unknown error getting video stream URL: ${e.stackTraceToString()}")
                        CameraStatus.UnknownError
                    }
                }
            }
            attempt++
        }

        // Because the loop always runs once, streamUrl is non-null here. The error branch
        // therefore carries the last attempt's status as data, with an empty message.
        streamUrl?.takeIf { it is CameraStatus.UrlAvailable }?.let {
            viewModel.cameraEvents.postValue(Resource(LoadState.SUCCESS, data = it, message = null, responseCode = null))
        } ?: run {
            viewModel.cameraEvents.postValue(Resource(LoadState.ERROR, data = streamUrl, message = "", responseCode = null))
        }
    }
}
