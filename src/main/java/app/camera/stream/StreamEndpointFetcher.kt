/*
 * Builds Kinesis Video clients with Cognito credentials, then looks up the HLS data endpoint for
 * the stream named by thingName and points the archived media client at it. The camera repository
 * holds the shared state: isStreaming, kinesisVideoClient and archivedMediaClient. The client
 * setup must finish before the endpoint lookup, because the lookup reads both clients with
 * non-null assertions. If the credentials fail, an error event is posted and the method returns
 * early. Otherwise cameraViewModel.streaming is set to whether the lookup succeeded.
 */
package app.camera.stream

import com.amazonaws.AmazonWebServiceClient
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.http.UrlHttpClient
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException
import com.amazonaws.services.kinesisvideo.AWSKinesisVideoClient
import com.amazonaws.services.kinesisvideo.model.APIName
import com.amazonaws.services.kinesisvideo.model.GetDataEndpointRequest
import com.amazonaws.services.kinesisvideo.model.ResourceNotFoundException
import com.amazonaws.services.kinesisvideoarchivedmedia.AWSKinesisVideoArchivedMediaClient
import com.pelrotix.halo.domain.device.camera.CameraViewModel

import app.camera.KinesisVideoStreamManager
import app.util2.LoadState
import app.util2.Resource
import aws.AwsRegionConfig
import logging.Logger2

class StreamEndpointFetcher(
    private val cameraViewModel: CameraViewModel,
    private val thingName: String
) {
    /**
     * Client setup runs only while repo.isStreaming is false. Once it is true, later calls reuse
     * the stored clients and go straight to the endpoint lookup.
     */
    suspend fun fetch() {
        val repo = cameraViewModel.cameraRepository
        if (!repo.isStreaming) {
            // When no token is stored, the logins map below stays empty.
            val idToken = repo.authStorage.preferences.getString("ID_TOKEN", null)
            val provider = CognitoCredentialsProvider(AwsRegionConfig.US_WEST_2.identityPoolId, AwsRegionConfig.US_WEST_2.toAwsRegion())
            val creds: CognitoCredentialsProvider? = try {
                // Clearing the cached credentials makes the refresh use the logins set here rather
                // than earlier ones.
                provider.clear()
                val logins = mutableMapOf<String, String>()
                if (idToken != null) {
                    logins["cognito-idp.us-west-2.amazonaws.com/YOUR_USER_POOL_ID"] = idToken
                }
                provider.setLogins(logins)
                // Refreshes the credentials while holding the provider's write lock
                provider.refresh()
                provider
            } catch (ex: NotAuthorizedException) {
                Logger2.d("Token is not from a supported provider: ${ex.stackTraceToString()}")
                null
            }
            if (creds == null) {
                // Leaving isStreaming false makes the following check post the NotInitialized
                // error and return.
                repo.isStreaming = false
                Logger2.e("Could not initialize Kinesis")
            } else {
                val clientConfig = ClientConfiguration()
                // The client's own setup adds the service's error unmarshallers, the plain
                // JsonErrorUnmarshaller last as the catch-all, and the request handler chains.
                val client = AWSKinesisVideoClient(creds, clientConfig, UrlHttpClient(clientConfig)).apply {
                    // A system property can override this endpoint; without it, the us-west-2
                    // control-plane address is used.
                    setEndpoint(System.getProperty("halo.kinesisvideo_endpoint", "https://kinesisvideo.us-west-2.amazonaws.com"))
                }
                repo.kinesisVideoClient = client
                val clientConfigMedia = ClientConfiguration()
                val clientMedia =
                    AWSKinesisVideoArchivedMediaClient(creds, clientConfigMedia, UrlHttpClient(clientConfigMedia))
                repo.archivedMediaClient = clientMedia
                repo.isStreaming = true
            }
            if (!repo.isStreaming) {
                cameraViewModel.cameraEvents.postValue(
                    Resource(
                        LoadState.ERROR, KinesisVideoStreamManager.CameraStatus.NotInitialized, "", null
                    )
                )
                // Returning here leaves cameraViewModel.streaming unchanged.
                return
            }
        }
        // The result is true only when the data endpoint lookup succeeds. A missing or inactive
        // stream, or any other exception, yields false.
        cameraViewModel.streaming = try {
            if (repo.isStreaming) {
                val client = repo.kinesisVideoClient!!
                client.getDataEndpoint(
                    GetDataEndpointRequest().apply {
                        // The endpoint returned is the one that serves HLS streaming session URL
                        // requests for this stream.
                        setAPIName(APIName.GET_HLS_STREAMING_SESSION_URL)
                        streamName = thingName
                    }
                ).dataEndpoint.let { getDataEndpoint ->
                    // Point the archived media client at the stream's data endpoint
                    val awsKinesisVideoArchivedMediaClient: AmazonWebServiceClient =
                        repo.archivedMediaClient!!
                    awsKinesisVideoArchivedMediaClient.setEndpoint(getDataEndpoint)
                    true
                }
            } else {
                false
            }
        } catch (ex: ResourceNotFoundException) {
            Logger2.d("Stream not found or not active: ${ex.stackTraceToString()}")
            false
        } catch (ex: Exception) {
            Logger2.d("Unknown error getting stream data endpoint: ${ex.stackTraceToString()}")
            false
        }
    }
}
