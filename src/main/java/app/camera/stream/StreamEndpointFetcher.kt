package app.camera.stream

import com.amazonaws.AmazonWebServiceClient
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.handlers.HandlerChainFactory
import com.amazonaws.handlers.RequestHandler
import com.amazonaws.handlers.RequestHandler2
import com.amazonaws.http.UrlHttpClient
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException
import com.amazonaws.services.kinesisvideo.AWSKinesisVideoClient
import com.amazonaws.services.kinesisvideo.model.APIName
import com.amazonaws.services.kinesisvideo.model.GetDataEndpointRequest
import com.amazonaws.services.kinesisvideo.model.ResourceNotFoundException
import com.amazonaws.services.kinesisvideo.model.transform.AccessDeniedExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.AccountChannelLimitExceededExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.AccountStreamLimitExceededExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.ClientLimitExceededExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.DeviceStreamLimitExceededExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.InvalidArgumentExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.InvalidDeviceExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.InvalidResourceFormatExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.NoDataRetentionExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.NotAuthorizedExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.ResourceInUseExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.ResourceNotFoundExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.StreamEdgeConfigurationNotFoundExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.TagsPerResourceExceededLimitExceptionUnmarshaller
import com.amazonaws.services.kinesisvideo.model.transform.VersionMismatchExceptionUnmarshaller
import com.amazonaws.services.kinesisvideoarchivedmedia.AWSKinesisVideoArchivedMediaClient
import com.amazonaws.services.kinesisvideoarchivedmedia.model.transform.InvalidCodecPrivateDataExceptionUnmarshaller
import com.amazonaws.services.kinesisvideoarchivedmedia.model.transform.InvalidMediaFrameExceptionUnmarshaller
import com.amazonaws.services.kinesisvideoarchivedmedia.model.transform.MissingCodecPrivateDataExceptionUnmarshaller
import com.amazonaws.services.kinesisvideoarchivedmedia.model.transform.UnsupportedStreamMediaTypeExceptionUnmarshaller
import com.amazonaws.transform.JsonErrorUnmarshaller
import com.pelrotix.halo.domain.device.camera.CameraViewModel

import java.util.concurrent.locks.ReentrantReadWriteLock

import app.camera.KinesisVideoStreamManager
import app.util2.LoadState
import app.util2.Resource
import aws.AwsRegionConfig
import diagnostics.toLogMessage
import logging.Logger2

class StreamEndpointFetcher(
    private val cameraViewModel: CameraViewModel,
    private val thingName: String
) {
    suspend fun fetch() {
        val repo = cameraViewModel.cameraRepository
        if (!repo.isStreaming) {
            val idToken = repo.authStorage.preferences.getString("ID_TOKEN", null)
            val provider = CognitoCredentialsProvider(AwsRegionConfig.US_WEST_2.toAwsRegion())
            // Only NotAuthorizedException is caught here, so any other exception thrown while
            // setting up credentials propagates out of fetch.
            val creds: CognitoCredentialsProvider? = try {
                provider.b()
                val logins = mutableMapOf<String, String>()
                // Without a stored ID token the logins map stays empty and is still passed on.
                if (idToken != null) {
                    logins["cognito-idp.us-west-2.amazonaws.com/YOUR_USER_POOL_ID"] = idToken
                }
                provider.e(logins)
                // Refresh the credentials while holding the provider's write lock
                val lock: ReentrantReadWriteLock = provider.j
                // The lock is taken before the try, so the finally block unlocks only a lock that
                // was actually acquired.
                lock.writeLock().lock()
                try {
                    provider.f()
                } finally {
                    lock.writeLock().unlock()
                }
                provider
            } catch (ex: NotAuthorizedException) {
                Logger2.d("Token is not from a supported provider: ${ex.toLogMessage()}")
                null
            }
            if (creds == null) {
                repo.isStreaming = false
                Logger2.k("Could not initialize Kinesis")
            } else {
                val clientConfig = ClientConfiguration()
                val client = AWSKinesisVideoClient(clientConfig, UrlHttpClient(clientConfig)).apply {
                    j = creds
                    // The plain JsonErrorUnmarshaller goes last as the catch-all, so the
                    // service-specific unmarshallers are tried before it. Keep it at the end when
                    // adding entries.
                    k = ArrayList<JsonErrorUnmarshaller>().apply {
                        add(AccessDeniedExceptionUnmarshaller())
                        add(AccountChannelLimitExceededExceptionUnmarshaller())
                        add(AccountStreamLimitExceededExceptionUnmarshaller())
                        add(ClientLimitExceededExceptionUnmarshaller())
                        add(DeviceStreamLimitExceededExceptionUnmarshaller())
                        add(InvalidArgumentExceptionUnmarshaller())
                        add(InvalidDeviceExceptionUnmarshaller())
                        add(InvalidResourceFormatExceptionUnmarshaller())
                        add(NoDataRetentionExceptionUnmarshaller())
                        add(NotAuthorizedExceptionUnmarshaller())
                        add(ResourceInUseExceptionUnmarshaller())
                        add(ResourceNotFoundExceptionUnmarshaller())
                        add(StreamEdgeConfigurationNotFoundExceptionUnmarshaller())
                        add(TagsPerResourceExceededLimitExceptionUnmarshaller())
                        add(VersionMismatchExceptionUnmarshaller())
                        add(JsonErrorUnmarshaller())
                    }
                    f("https://kinesisvideo.us-west-2.amazonaws.com")
                    g = "kinesisvideo"
                    val factory = HandlerChainFactory()
                    // Both handler chains are loaded from SDK resource files on the classpath and
                    // appended in this order: RequestHandler first, then RequestHandler2.
                    d.addAll(
                        factory.a(
                            RequestHandler::class.java,
                            "/com/amazonaws/services/kinesisvideo/request.handlers"
                        )
                    )
                    d.addAll(
                        factory.a(
                            RequestHandler2::class.java,
                            "/com/amazonaws/services/kinesisvideo/request.handler2s"
                        )
                    )
                }
                // The client must be stored on the repository before the endpoint lookup below,
                // which reads it back from there.
                repo.awsKinesisVideoClient = client
                val clientConfigMedia = ClientConfiguration()
                val clientMedia =
                    AWSKinesisVideoArchivedMediaClient(clientConfigMedia, UrlHttpClient(clientConfigMedia)).apply {
                        j = creds
                        k = ArrayList<JsonErrorUnmarshaller>().apply {
                            // These names are fully qualified because the kinesisvideo package,
                            // which is imported, has classes with the same simple names.
                            add(com.amazonaws.services.kinesisvideoarchivedmedia.model.transform.ClientLimitExceededExceptionUnmarshaller())
                            add(com.amazonaws.services.kinesisvideoarchivedmedia.model.transform.InvalidArgumentExceptionUnmarshaller())
                            add(InvalidCodecPrivateDataExceptionUnmarshaller())
                            add(InvalidMediaFrameExceptionUnmarshaller())
                            add(MissingCodecPrivateDataExceptionUnmarshaller())
                            add(com.amazonaws.services.kinesisvideoarchivedmedia.model.transform.NoDataRetentionExceptionUnmarshaller())
                            add(com.amazonaws.services.kinesisvideoarchivedmedia.model.transform.NotAuthorizedExceptionUnmarshaller())
                            add(com.amazonaws.services.kinesisvideoarchivedmedia.model.transform.ResourceNotFoundExceptionUnmarshaller())
                            add(UnsupportedStreamMediaTypeExceptionUnmarshaller())
                            add(JsonErrorUnmarshaller())
                        }
                        f("kinesisvideo.us-east-1.amazonaws.com")
                        g = "kinesisvideo"
                        val factory = HandlerChainFactory()
                        d.addAll(
                            factory.a(
                                RequestHandler::class.java,
                                "/com/amazonaws/services/kinesisvideoarchivedmedia/request.handlers"
                            )
                        )
                        d.addAll(
                            factory.a(
                                RequestHandler2::class.java,
                                "/com/amazonaws/services/kinesisvideoarchivedmedia/request.handler2s"
                            )
                        )
                    }
                repo.awsKinesisVideoArchivedMediaClient = clientMedia
                // This is set only after both clients are stored. Later calls then skip
                // construction and reuse those clients.
                repo.isStreaming = true
            }
            // This is reached only when credentials could not be set up. It sends an error event
            // and returns without changing cameraViewModel.streaming.
            if (!repo.isStreaming) {
                cameraViewModel.cameraEvents.postValue(
                    Resource(
                        LoadState.ERROR, KinesisVideoStreamManager.CameraStatus.NotInitialized, "", null
                    )
                )
                return
            }
        }
        // Any exception from the endpoint lookup leaves streaming false instead of escaping fetch.
        // The lookup runs on every call, even when the clients were built earlier.
        cameraViewModel.streaming = try {
            if (repo.isStreaming) {
                val client = repo.awsKinesisVideoClient
                client.i(
                    GetDataEndpointRequest().apply {
                        g = APIName.GET_HLS_STREAMING_SESSION_URL.toString()
                        d = thingName
                    }
                ).a.let { getDataEndpoint ->
                    // Point the archived media client at the stream's data endpoint
                    val awsKinesisVideoArchivedMediaClient: AmazonWebServiceClient =
                        repo.awsKinesisVideoArchivedMediaClient
                    // This changes the endpoint of the shared media client held by the repository,
                    // so every user of that client now targets this thing's stream.
                    awsKinesisVideoArchivedMediaClient.f(getDataEndpoint)
                    true
                }
            } else {
                false
            }
        } catch (ex: ResourceNotFoundException) {
            Logger2.d("Stream not found or not active: ${ex.toLogMessage()}")
            // A missing or inactive stream is an expected outcome and is logged apart from other
            // failures.
            false
        } catch (ex: Exception) {
            Logger2.d("Unknown error getting stream data endpoint: ${ex.toLogMessage()}")
            false
        }
    }
}
