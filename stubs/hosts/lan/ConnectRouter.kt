// Stand-in for the ConnecT router (a device on the local network, not rebuilt): its plain-HTTP and HTTPS sides on loopback,
// answering the paths that com.pelrotix.WDAL's ConnectDiscovery and Connect send (cgi-bin/discover, vendor.ico,
// cgi-bin/luci/sys_status, sys_request and api_request) with what a run gives it, and recording each command it receives.
// How to start: val router = ConnectRouter(); router.start()  // sets halo.connect_http_port and halo.connect_https_port; router.stop() ends it
package hosts.lan

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer

class ConnectRouter : Dispatcher() {
    private val http = MockWebServer()
    private val https = MockWebServer()

    /** What cgi-bin/discover answers as serial_no; while null that path is not found. */
    @Volatile var serial: String? = null
    /** The bytes of vendor.ico; while null it is not found. */
    @Volatile var vendorIcon: ByteArray? = null
    /** The JSON that cgi-bin/luci/sys_status answers. */
    @Volatile var status: String? = null
    /** The luci logins it accepts, user to password; any other pair is refused with 401. */
    val logins = ConcurrentHashMap<String, String>()
    /** A command's reply (a JSON object) under a key of the command's body, e.g. "GetClients"; the request's resourceid is added. */
    val replies = ConcurrentHashMap<String, String>()
    /** The body of each command received, in order. */
    val commands = CopyOnWriteArrayList<String>()

    /** Starts both sides on free loopback ports, points the app's Connect ports at them, and returns the router's address. */
    fun start(): String {
        val loopback = InetAddress.getLoopbackAddress()
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName(loopback.hostAddress).build()
        https.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        for (server in listOf(http, https)) {
            server.dispatcher = this
            server.start(loopback, 0)
        }
        System.setProperty("halo.connect_http_port", http.port.toString())
        System.setProperty("halo.connect_https_port", https.port.toString())
        return loopback.hostAddress
    }

    fun stop() {
        System.clearProperty("halo.connect_http_port")
        System.clearProperty("halo.connect_https_port")
        http.shutdown()
        https.shutdown()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath
        if (path.startsWith("/cgi-bin/luci/") &&
            logins[url.queryParameter("luci_username")].let { it == null || it != url.queryParameter("luci_password") }
        ) return MockResponse().setResponseCode(401)
        return when (path) {
            "/cgi-bin/discover" -> serial?.let { json(JsonObject().apply { addProperty("serial_no", it) }.toString()) }
            "/vendor.ico" -> vendorIcon?.let { MockResponse().setBody(Buffer().write(it)) }
            "/cgi-bin/luci/sys_status" -> status?.let(::json)
            "/cgi-bin/luci/sys_request", "/cgi-bin/luci/api_request" -> command(request.body.readUtf8())
            else -> null
        } ?: MockResponse().setResponseCode(404)
    }

    private fun command(body: String): MockResponse? {
        commands += body
        val sent = JsonParser.parseString(body).asJsonObject
        val reply = replies.entries.firstOrNull { sent.has(it.key) }?.value ?: return null
        return json(JsonParser.parseString(reply).asJsonObject.apply { add("resourceid", sent["resourceid"]) }.toString())
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)
}
