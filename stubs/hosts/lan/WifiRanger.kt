// Stand-in for the WFR Wi-Fi ranger (a device on the local network, not rebuilt): its api/v1 on loopback, answering each
// command that com.pelrotix.WDAL's WFRDiscovery and WFR send (GetStatus, ScanWifi, …) with the reply a run gives it, and
// recording each request's parameters. It checks the API password only when a run gives one.
// How to start: val ranger = WifiRanger(); ranger.start()  // sets halo.wfr_port; ranger.stop() ends it
package hosts.lan

import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class WifiRanger : Dispatcher() {
    private val server = MockWebServer()

    /** The reply (JSON) to each command by its name, e.g. "GetStatus"; a command without one is not found. */
    val replies = ConcurrentHashMap<String, String>()
    /** The API password a request with a username must carry; while null any is accepted. */
    @Volatile var password: String? = null
    /** The query parameters of each request received, in order. */
    val commands = CopyOnWriteArrayList<Map<String, String?>>()

    /** Starts on a free loopback port, points the app's ranger port at it, and returns the ranger's address. */
    fun start(): String {
        val loopback = InetAddress.getLoopbackAddress()
        server.dispatcher = this
        server.start(loopback, 0)
        System.setProperty("halo.wfr_port", server.port.toString())
        return loopback.hostAddress
    }

    fun stop() {
        System.clearProperty("halo.wfr_port")
        server.shutdown()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        if (url.encodedPath != "/api/v1/") return MockResponse().setResponseCode(404)
        commands += url.queryParameterNames.associateWith { url.queryParameter(it) }
        val expected = password
        if (expected != null && url.queryParameter("username") != null && url.queryParameter("password") != expected) {
            return MockResponse().setResponseCode(401)
        }
        // A network change (param1 the network, param3 its new name, param4 its key) is what the ranger's status reports next.
        if (url.queryParameter("command") == "ChangeNetwork") replies.computeIfPresent("GetStatus") { _, status ->
            val json = com.google.gson.JsonParser.parseString(status).asJsonObject
            json.getAsJsonObject("status").getAsJsonObject("indoor").getAsJsonObject(url.queryParameter("param1"))?.run {
                url.queryParameter("param3")?.let { addProperty("ssid", it) }
                url.queryParameter("param4")?.let { addProperty("key", it) }
            }
            json.toString()
        }
        return replies[url.queryParameter("command")]?.let { MockResponse().setHeader("Content-Type", "application/json").setBody(it) }
            ?: MockResponse().setResponseCode(404)
    }
}
