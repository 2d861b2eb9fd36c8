// Stand-in for the Halo Voice (a device on the local network, not rebuilt): its command WebSocket and its camera WebSocket
// on loopback, the camera side also serving the MJPEG stream (cgi-bin/FS_Mjpeg.cgi) of the frames a run gives it. Each side
// records each message the app sends, answers one with the reply a run gives for it (a tenth of a second later, as a
// device takes a moment), and sends what a run hands it.
// It also answers the phone's DNS-SD search for HTTP services (Robolectric's NsdManager) under the name a run gives it.
// How to start: val voice = HaloVoiceDevice(); voice.start()  // sets halo.voice_port, halo.voice_camera_port, halo.voice_mjpeg_port; voice.stop() ends it
// voice.announce("RVHALO-...")  // answers each search and resolve on the network until the program stops
// voice.nearby += HaloVoiceDevice.Nearby("A1:B2:C3:D4:E5:F6", "HALOFOB-A1B2C3D4E5F6", -48)  // Bluetooth devices the voice can find (BTSCAN),
//     pair (BTCONNECT=<address>) and then lists as connected (BTDEVICES)
package hosts.lan

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper
import java.net.InetAddress
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class HaloVoiceDevice {
    /** The command socket (the app's HaloVoice). */
    val commands = DeviceSocket()
    /** The camera socket (the app's HaloVoiceCameraManager) and its MJPEG stream. */
    val camera = DeviceSocket()

    /** A Bluetooth device near the Halo Voice: its address, advertised name and signal strength. */
    data class Nearby(val address: String, val name: String, val rssi: Int)

    /** The Bluetooth devices near the Halo Voice, as a run gives them; those it was told to connect are paired. */
    val nearby = CopyOnWriteArrayList<Nearby>()
    private val paired = CopyOnWriteArrayList<Nearby>()

    /** The voice's answer to a Bluetooth command: the nearby devices found, the one connected, or the paired devices. */
    private fun bluetooth(text: String): String? = when {
        text == "BTSCAN" -> "BTSCAN=" + nearby.joinToString(",", "[", "]") { """{"Address":"${it.address}","Name":"${it.name}","RSSI":"${it.rssi}"}""" }
        text.startsWith("BTCONNECT=") -> nearby.firstOrNull { it.address == text.substringAfter('=') }?.let { paired.addIfAbsent(it); "BTCONNECT=${it.name}" }
        text == "BTDEVICES" -> "BTDEVICES=" + paired.joinToString(",", "[", "]") {
            """{"Address":"${it.address}","Battery":"100","Connected":true,"Name":"${it.name}","RSSI":"${it.rssi}","Sensors":{"AccelerometerX":0,"AccelerometerY":0,"AccelerometerZ":0,"Button1":false,"Button2":false,"Button3":false,"Humidity":0,"Temperature":0}}"""
        }
        else -> null
    }

    init {
        commands.answer = ::bluetooth
    }

    /** Starts both sides on free loopback ports, points the app's Halo Voice ports at them, and returns the device's address. */
    fun start(): String {
        val loopback = InetAddress.getLoopbackAddress()
        commands.server.start(loopback, 0)
        camera.server.start(loopback, 0)
        System.setProperty("halo.voice_port", commands.server.port.toString())
        System.setProperty("halo.voice_camera_port", camera.server.port.toString())
        System.setProperty("halo.voice_mjpeg_port", camera.server.port.toString())
        return loopback.hostAddress
    }

    /**
     * Answers, once a second on the main looper, each running search for HTTP services with a service named [name], and each
     * resolve of it with this machine's loopback address and the command port, as the device does on a local network.
     */
    fun announce(name: String) {
        val nsd = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE) as NsdManager)
        val told = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        val main = Handler(Looper.getMainLooper())
        fun service() = NsdServiceInfo().apply { serviceName = name; serviceType = "_http._tcp." }
        main.post(object : Runnable {
            override fun run() {
                nsd.getDiscoveryListeners(service().serviceType).orEmpty().filter(told::add).forEach { it.onServiceFound(service()) }
                for (listener in nsd.getResolveListeners(service()).orEmpty()) {
                    if (told.add(nsd.getResolveListenerServiceInfo(listener))) listener.onServiceResolved(service().apply {
                        host = InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1))
                        port = commands.server.port
                    })
                }
                main.postDelayed(this, 1000)
            }
        })
    }

    fun stop() {
        listOf("halo.voice_port", "halo.voice_camera_port", "halo.voice_mjpeg_port").forEach(System::clearProperty)
        commands.stop()
        camera.stop()
    }

    /** One WebSocket side of the device. */
    class DeviceSocket : Dispatcher() {
        internal val server = MockWebServer().also { it.dispatcher = this }
        private val open = CopyOnWriteArrayList<WebSocket>()
        private val answers = java.util.concurrent.Executors.newSingleThreadScheduledExecutor { Thread(it, "halo-voice-answers").apply { isDaemon = true } }

        /** Computes the reply to a message, where the device works it out from what it holds. */
        internal var answer: (String) -> String? = { null }
        /** Each message received, in order. */
        val received = CopyOnWriteArrayList<String>()
        /** The reply to a message that starts with the key, e.g. "FVER[osbase][rev]". */
        val replies = ConcurrentHashMap<String, String>()
        /** The JPEG frames the MJPEG stream sends, once each; while empty the stream is not found. */
        @Volatile var frames: List<ByteArray> = emptyList()

        /** Sends [text] to every open connection. */
        fun send(text: String) = open.forEach { it.send(text) }

        internal fun stop() {
            open.forEach { it.close(1001, null) }
            server.shutdown()
        }

        override fun dispatch(request: RecordedRequest): MockResponse = when {
            request.getHeader("Upgrade").equals("websocket", ignoreCase = true) -> MockResponse().withWebSocketUpgrade(listener)
            request.requestUrl!!.encodedPath == "/cgi-bin/FS_Mjpeg.cgi" && frames.isNotEmpty() -> mjpeg(frames)
            else -> MockResponse().setResponseCode(404)
        }

        private fun mjpeg(frames: List<ByteArray>): MockResponse {
            val body = Buffer()
            for (frame in frames) {
                body.writeUtf8("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: ${frame.size}\r\n\r\n").write(frame).writeUtf8("\r\n")
            }
            return MockResponse().setHeader("Content-Type", "multipart/x-mixed-replace; boundary=frame").setBody(body.writeUtf8("--frame--\r\n"))
        }

        private val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                open += webSocket
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                received += text
                // A device takes a moment to answer; the app's HaloVoice starts listening for the answer only after sending
                (answer(text) ?: replies.entries.firstOrNull { text.startsWith(it.key) }?.value)?.let { reply ->
                    answers.schedule({ webSocket.send(reply) }, 100, java.util.concurrent.TimeUnit.MILLISECONDS)
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                open -= webSocket
                webSocket.close(code, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                open -= webSocket
            }
        }
    }
}
