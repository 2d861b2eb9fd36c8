// Stand-in for the AWS services that the app reaches through the AWS Android SDK: Cognito identity
// (identities and credentials), AWS IoT (AttachPolicy), the AWS IoT MQTT broker, IoT Data thing shadows
// and Kinesis Video (data endpoint, HLS session URL, the stream itself), all on loopback.
// How to start: `val aws = AwsHosts(identityPoolId, loginProviders).apply { start() }` (start() points
// the app's settings at it for this run); `aws.cognito.idTokens += idToken` for each signed-in user; `aws.stop()`.
package hosts.aws

import com.amazonaws.regions.RegionUtils
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

/**
 * The SDK speaks HTTPS to every service and secure WebSocket to the broker, so all of them answer with
 * the loopback certificate of data/loopback.p12, which [start] makes this JVM trust. The HTTP APIs share
 * one HTTPS server; the region file that the SDK reads (its `RegionUtils.fileOverride` setting) points
 * Cognito, IoT and Kinesis Video of [region] at it.
 */
class AwsHosts(
    identityPoolId: String,
    loginProviders: Set<String>,
    /** The IoT endpoint the app's MQTT manager is given; the SDK reads the region from its third label. */
    val iotEndpoint: String = "halo.iot.us-west-2.localhost",
    val region: String = "us-west-2",
    /** The ID tokens that the user pool (the identity stand-in) issued. */
    idTokens: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet(),
) {
    val cognito = Cognito(identityPoolId, loginProviders, idTokens)
    val shadows = ThingShadows()
    val kinesisVideo = KinesisVideo()
    val broker = IotBroker(shadows, cognito::isIssued)

    private val keyStore = File.createTempFile("aws-loopback", ".p12").apply { deleteOnExit() }
    private val tls: SSLContext
    private lateinit var api: HttpsServer
    private val threads = Executors.newCachedThreadPool()
    private var defaultSocketFactory: SSLSocketFactory? = null

    init {
        javaClass.getResourceAsStream("/aws/data/loopback.p12")!!.use { keyStore.writeBytes(it.readBytes()) }
        val store = KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, PASSWORD) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, PASSWORD) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        tls = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, trust.trustManagers, null) }
    }

    /** Starts the services and points the settings at them; returns the HTTPS address of the APIs. */
    fun start(): String {
        api = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            executor = threads
            createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
            start()
        }
        val url = "https://127.0.0.1:${api.address.port}"
        kinesisVideo.url = url
        broker.start(tls, iotEndpoint)
        point(url)
        return url
    }

    private fun point(url: String) {
        val regions = File.createTempFile("aws-regions", ".xml").apply { deleteOnExit() }
        val endpoints = listOf("cognito-identity", "execute-api").joinToString("") {
            "<Endpoint><ServiceName>$it</ServiceName><Http>false</Http><Https>true</Https>" +
                "<Hostname>${url.removePrefix("https://")}</Hostname></Endpoint>"
        }
        regions.writeText("<XmlFile><Regions><Region><Name>$region</Name><Domain>amazonaws.com</Domain>$endpoints</Region></Regions></XmlFile>")
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.path)
        RegionUtils.init()
        System.setProperty("halo.iot_endpoint", iotEndpoint)
        System.setProperty("halo.iot_data_endpoint", url)
        System.setProperty("halo.kinesisvideo_endpoint", url)
        // The MQTT client builds its own TLS context from these; the SDK's HTTP client uses the default.
        System.setProperty("javax.net.ssl.trustStore", keyStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", String(PASSWORD))
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
    }

    fun stop() {
        broker.stop()
        api.stop(0)
        threads.shutdown()
        defaultSocketFactory?.let { HttpsURLConnection.setDefaultSSLSocketFactory(it) }
        SETTINGS.forEach { System.clearProperty(it) }
        RegionUtils.init()
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val request = if (body.isBlank()) JSONObject() else JSONObject(body)
        val target = exchange.requestHeaders.getFirst("X-Amz-Target").orEmpty()
        val hls = Regex("/hls/([^/]+)/(.+)").matchEntire(path)
        val answer: Answer = when {
            target.startsWith("AWSCognitoIdentityService.") -> cognito.answer(target.substringAfter('.'), request)
            hls != null -> kinesisVideo.file(hls.groupValues[1], hls.groupValues[2])
            !cognito.isIssued(accessKeyOf(exchange)) ->
                Answer.error(403, "UnrecognizedClientException", "The security token included in the request is invalid.")
            path.startsWith("/target-policies/") ->
                cognito.attachPolicy(path.removePrefix("/target-policies/"), request.optString("target"))
            path.matches(Regex("/things/[^/]+/shadow")) -> shadows.answer(
                exchange.requestMethod, path.split('/')[2], exchange.requestURI.query?.substringAfter("name=", "")?.ifEmpty { null }, request
            )
            path == "/getDataEndpoint" -> kinesisVideo.dataEndpoint(request.optString("StreamName"))
            path == "/getHLSStreamingSessionURL" -> kinesisVideo.sessionUrl(request.optString("StreamName"))
            else -> Answer.error(404, "UnknownOperationException", "No operation at $path")
        }
        answer.error?.let { exchange.responseHeaders.add("x-amzn-ErrorType", it) }
        exchange.responseHeaders.add("Content-Type", answer.type)
        exchange.sendResponseHeaders(answer.status, answer.body.size.toLong().takeIf { it > 0 } ?: -1)
        exchange.responseBody.write(answer.body)
    }

    /** The access key of a SigV4-signed request: "AWS4-HMAC-SHA256 Credential=<key>/<date>/…". */
    private fun accessKeyOf(exchange: HttpExchange): String =
        exchange.requestHeaders.getFirst("Authorization").orEmpty().substringAfter("Credential=", "").substringBefore('/')

    companion object {
        private val PASSWORD = "halo-loopback".toCharArray()
        private val SETTINGS = listOf("com.amazonaws.regions.RegionUtils.fileOverride", "halo.iot_endpoint", "halo.iot_data_endpoint",
            "halo.kinesisvideo_endpoint", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")
    }
}

/** One HTTP answer of a service: JSON unless [type] says otherwise; [error] names an error's type. */
class Answer(val status: Int, val body: ByteArray, val error: String? = null, val type: String = "application/x-amz-json-1.1") {
    companion object {
        fun json(json: JSONObject) = Answer(200, json.toString().toByteArray())
        fun error(status: Int, type: String, message: String) =
            Answer(status, JSONObject().put("__type", type).put("message", message).toString().toByteArray(), type)
    }
}
