// Stand-in for aws-android-sdk-kinesisvideo-archivedmedia (not served): the client that asks a stream's
// data endpoint for an HLS streaming session URL (signed REST-JSON call, through aws-android-sdk-core).
package com.amazonaws.services.kinesisvideoarchivedmedia

import com.amazonaws.AmazonWebServiceClient
import com.amazonaws.ClientConfiguration
import com.amazonaws.DefaultRequest
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.http.HttpClient
import com.amazonaws.http.HttpMethodName
import com.amazonaws.http.JsonErrorResponseHandler
import com.amazonaws.http.JsonResponseHandler
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetHLSStreamingSessionURLRequest
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetHLSStreamingSessionURLResult
import com.amazonaws.services.kinesisvideoarchivedmedia.model.transform.*
import com.amazonaws.transform.JsonErrorUnmarshaller
import com.amazonaws.transform.JsonUnmarshallerContext
import com.amazonaws.transform.Unmarshaller
import java.io.ByteArrayInputStream
import java.net.URI
import org.json.JSONObject

class AWSKinesisVideoArchivedMediaClient(
    private val credentialsProvider: AWSCredentialsProvider?,
    configuration: ClientConfiguration,
    httpClient: HttpClient,
) : AmazonWebServiceClient(configuration, httpClient) {

    constructor(configuration: ClientConfiguration, httpClient: HttpClient) : this(null, configuration, httpClient)

    @JvmField
    var jsonErrorUnmarshallers: MutableList<JsonErrorUnmarshaller> = mutableListOf(
        ClientLimitExceededExceptionUnmarshaller(), InvalidArgumentExceptionUnmarshaller(),
        InvalidCodecPrivateDataExceptionUnmarshaller(), InvalidMediaFrameExceptionUnmarshaller(),
        MissingCodecPrivateDataExceptionUnmarshaller(), NoDataRetentionExceptionUnmarshaller(),
        NotAuthorizedExceptionUnmarshaller(), ResourceNotFoundExceptionUnmarshaller(),
        UnsupportedStreamMediaTypeExceptionUnmarshaller(), JsonErrorUnmarshaller(),
    )

    init {
        setServiceNameIntern("kinesisvideo")
        setEndpoint("kinesisvideo.us-east-1.amazonaws.com")
    }

    fun getHLSStreamingSessionURL(request: GetHLSStreamingSessionURLRequest): GetHLSStreamingSessionURLResult {
        val context = createExecutionContext(request)
        credentialsProvider?.let { context.credentials = it.credentials }
        val body = JSONObject()
            .putOpt("StreamName", request.streamName)
            .putOpt("StreamARN", request.streamARN)
            .putOpt("PlaybackMode", request.playbackMode)
            .putOpt("ContainerFormat", request.containerFormat)
            .putOpt("DiscontinuityMode", request.discontinuityMode)
            .putOpt("DisplayFragmentTimestamp", request.displayFragmentTimestamp)
            .putOpt("Expires", request.expires)
            .putOpt("MaxMediaPlaylistFragmentResults", request.maxMediaPlaylistFragmentResults)
            .toString().toByteArray()
        val http = DefaultRequest<GetHLSStreamingSessionURLRequest>(request, "AWSKinesisVideoArchivedMedia").apply {
            httpMethod = HttpMethodName.POST
            resourcePath = "/getHLSStreamingSessionURL"
            content = ByteArrayInputStream(body)
            addHeader("Content-Length", body.size.toString())
            addHeader("Content-Type", "application/json")
            endpoint = URI(this@AWSKinesisVideoArchivedMediaClient.getEndpoint())
            setTimeOffset(this@AWSKinesisVideoArchivedMediaClient.getTimeOffset())
        }
        val resultReader = Unmarshaller<GetHLSStreamingSessionURLResult, JsonUnmarshallerContext> { json ->
            var url: String? = null
            val reader = json.reader
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.nextName() == "HLSStreamingSessionURL") url = reader.nextString() else reader.skipValue()
            }
            reader.endObject()
            GetHLSStreamingSessionURLResult(url)
        }
        return client.execute(http, JsonResponseHandler(resultReader), JsonErrorResponseHandler(jsonErrorUnmarshallers), context)
            .awsResponse
    }
}
