// Stand-in for the ConnecT router (a device on the local network, not rebuilt): its plain-HTTP and HTTPS sides on loopback,
// answering the paths that com.pelrotix.WDAL's ConnectDiscovery and Connect send (cgi-bin/discover, vendor.ico,
// cgi-bin/luci/sys_status, sys_request and api_request) with what a run gives it, and recording each command it receives.
// On the IoT broker it keeps its cloud configs as the device does: <serial>/config/list/accepted and
// <serial>/config/user/get/accepted (retained), and answers <serial>/config/user/add|update on their accepted topics.
// How to start: val router = ConnectRouter(); router.start()  // sets halo.connect_http_port and halo.connect_https_port;
// router.joinCloud(brokerPort); router.stop() ends it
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
import kotlin.concurrent.thread
import okio.Buffer
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class ConnectRouter : Dispatcher() {
    private val http = MockWebServer()
    private val https = MockWebServer()

    /** What cgi-bin/discover answers as serial_no; while null that path is not found. Setting it announces its cloud configs. */
    @Volatile var serial: String? = null
        set(value) { field = value; announce() }
    /** The cloud configs (UserConfigData JSON) by configuration type, e.g. "user" with the admin password. */
    val configs = ConcurrentHashMap<String, JsonObject>()
    private var cloud: MqttClient? = null
    /** The bytes of vendor.ico; while null it is not found. */
    @Volatile var vendorIcon: ByteArray? = null
    /** The JSON that cgi-bin/luci/sys_status answers. */
    @Volatile var status: String? = null
    /** The luci logins it accepts, user to password; any other pair is refused with 401. */
    val logins = ConcurrentHashMap<String, String>()
    /** A command's reply (a JSON object) under a key of the command's body, e.g. "GetClients"; the request's resourceid is added.
     *  A command without one is carried out on the router's settings and answered as done. */
    val replies = ConcurrentHashMap<String, String>()
    /** The settings the router keeps for its Bluetooth sensors, by "MAC/register id"; BTConfigureSensor writes and reads them. */
    val sensorSettings = ConcurrentHashMap<String, Int>()
    /** The firmware its update server offers; CheckForSoftware answers success while one is offered and none otherwise. */
    @Volatile var firmwareUpdate: String? = null
    /** The body of each command received, in order. */
    val commands = CopyOnWriteArrayList<String>()
    /** How many requests of any kind (discovery, status, commands) both sides have received. */
    val requests get() = http.requestCount + https.requestCount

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

    /** Connects to the IoT broker's plain MQTT [port] as the router does and answers its config topics there. */
    fun joinCloud(port: Int) {
        cloud = MqttClient("tcp://127.0.0.1:$port", "connect-router", MemoryPersistence()).apply {
            // Answers and announcements publish from several threads at once: more than Paho's default ten may be in flight.
            connect(MqttConnectOptions().apply { maxInflight = 1000 })
            // A blocking publish inside Paho's callback would wait on that same thread: answers go from their own.
            subscribe("+/config/user/+") { topic, message -> thread { answer(topic, message) } }
        }
        announce()
    }

    private fun answer(topic: String, message: MqttMessage) {
        val (device, _, _, action) = topic.split('/')
        if (device != serial || action !in setOf("add", "update")) return
        val sent = JsonParser.parseString(String(message.payload)).asJsonObject
        val config = configs.getOrPut("user") { JsonObject().apply { addProperty("002903", "user") } }
        config.add("000116", sent["000116"])
        config.addProperty("000109", System.currentTimeMillis().toString())
        publish("$device/config/user/$action/accepted", config.toString(), false)
        announce()
    }

    private fun announce() {
        val device = serial ?: return
        val list = com.google.gson.JsonArray().apply { configs.values.forEach { add(it) } }
        publish("$device/config/list/accepted", list.toString(), true)
        configs["user"]?.let { publish("$device/config/user/get/accepted", it.toString(), true) }
    }

    private fun publish(topic: String, payload: String, retained: Boolean) {
        cloud?.takeIf { it.isConnected }?.publish(topic, MqttMessage(payload.toByteArray()).apply { qos = 1; isRetained = retained })
    }

    fun stop() {
        cloud?.disconnect()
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
        val reply = replies.entries.firstOrNull { sent.has(it.key) }?.value ?: apply(sent)
        return json(JsonParser.parseString(reply).asJsonObject.apply { add("resourceid", sent["resourceid"]) }.toString())
    }

    /** A setting the router keeps (admin password, hotspot, internet source, GPS report rate, a sensor's settings) takes effect, a sensor's settings are read back,
     *  or the offered firmware is looked for; any other command is done. */
    private fun apply(sent: JsonObject): String {
        val current = status?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
        fun section(name: String) = current.getAsJsonObject("auth")?.getAsJsonObject(name)
        when {
            sent.has("CheckForSoftware") -> return """{"task":"${if (firmwareUpdate != null) "success" else "none"}","url":""}"""
            sent.has("ChangeAdminPassword") -> logins["admin"] = sent["ChangeAdminPassword"].asString
            sent.has("ChangeNetwork") -> section(sent["ChangeNetwork"].asString)?.let { hotspot ->
                sent["SSID"]?.let { hotspot.add("ssid", it) }
                sent["Key"]?.let { hotspot.add("key", it) }
            }
            sent.has("InternetSource") -> current.addProperty("policy", POLICIES[sent["InternetSource"].asString])
            sent.has("SetGpsRate") -> current.getAsJsonObject("gps")?.add("gpsrate", sent["GpsRate"])
            sent.has("BTConfigureSensor") -> {
                val mac = sent["mac"].asString
                val registers = sent.getAsJsonArray("config").map { it.asJsonObject }
                if (sent["BTConfigureSensor"].asString == "write") registers.forEach { sensorSettings["$mac/${it["id"].asString}"] = it["value"].asInt }
                else return JsonObject().apply {
                    addProperty("task", "success")
                    addProperty("url", "")
                    add("config", com.google.gson.JsonArray().apply {
                        registers.forEach { r -> add(JsonObject().apply { add("id", r["id"]); addProperty("macAddress", mac); addProperty("value", sensorSettings["$mac/${r["id"].asString}"]) }) }
                    })
                }.toString()
            }
        }
        if (status != null) status = current.toString()
        return """{"task":"success","url":""}"""
    }

    private companion object {
        /** The multi-WAN policy that each internet source puts in force. */
        val POLICIES = mapOf("wifi" to "wlwan_only", "4g" to "wwan_only", "ethernet" to "ewan_only", "none" to "none")
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)
}
