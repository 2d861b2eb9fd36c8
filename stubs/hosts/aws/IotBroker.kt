// Stand-in for the AWS IoT MQTT broker: moquette relays what clients publish, behind a front door that
// takes the SDK's connection as AWS IoT does: MQTT over secure WebSocket to <endpoint>:443, with the
// Cognito credentials signed into the URL. This JVM's proxy selector sends connections to the endpoint
// through the front door (a SOCKS relay on loopback), which ends TLS, checks the credentials and hands
// the WebSocket on to moquette. Devices and runs also reach moquette directly on [port] (plain MQTT).
package hosts.aws

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.interception.AbstractInterceptHandler
import io.moquette.interception.messages.InterceptPublishMessage
import io.netty.buffer.Unpooled
import io.netty.handler.codec.mqtt.MqttMessageBuilders
import io.netty.handler.codec.mqtt.MqttQoS
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.Properties
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

class IotBroker(private val shadows: ThingShadows, private val isIssued: (accessKeyId: String) -> Boolean) {
    private val server = Server()
    private val loopback = InetAddress.getByName("127.0.0.1")
    private lateinit var front: ServerSocket
    private var webSocketPort = 0
    private var previousSelector: ProxySelector? = null

    /** Plain MQTT port of the broker. */
    val port get() = server.port

    fun start(tls: SSLContext, endpoint: String) {
        webSocketPort = ServerSocket(0, 1, loopback).use { it.localPort }
        server.startServer(MemoryConfig(Properties().apply {
            put("host", "127.0.0.1")
            put("port", "0")
            put("websocket_port", "$webSocketPort")
            put("persistence_enabled", "false")
            put("telemetry_enabled", "false")
            put("allow_anonymous", "true")
        }), listOf(object : AbstractInterceptHandler() {
            override fun getID() = "thing-shadows"
            override fun onSessionLoopError(error: Throwable) {}
            override fun onPublish(message: InterceptPublishMessage) {
                shadows.onPublish(message.topicName, message.payload.toString(Charsets.UTF_8))
            }
        }))
        shadows.publish = ::relay
        front = ServerSocket(0, 50, loopback)
        thread(isDaemon = true, name = "iot-front") {
            while (!front.isClosed) {
                val client = runCatching { front.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { relay(client, tls) }; client.close() }
            }
        }
        val frontAddress = InetSocketAddress("127.0.0.1", front.localPort)
        previousSelector = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> = if (uri.host == endpoint) listOf(Proxy(Proxy.Type.SOCKS, frontAddress))
                else previousSelector?.select(uri) ?: listOf(Proxy.NO_PROXY)
            override fun connectFailed(uri: URI, address: SocketAddress, error: java.io.IOException) {}
        })
    }

    /** Publishes [payload] on [topic], as a device would (a shadow topic is answered as well). */
    fun publish(topic: String, payload: String) {
        relay(topic, payload)
        shadows.onPublish(topic, payload)
    }

    private fun relay(topic: String, payload: String) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE)
            .payload(Unpooled.copiedBuffer(payload, Charsets.UTF_8)).build(), CLIENT_ID)
    }

    fun stop() {
        ProxySelector.setDefault(previousSelector)
        front.close()
        server.stopServer()
    }

    /** One connection: SOCKS 5 handshake, TLS, the signed WebSocket upgrade, then bytes both ways. */
    private fun relay(client: Socket, tls: SSLContext) {
        val socks = client.getInputStream()
        socks.skipNBytes(1)
        socks.skipNBytes(socks.read().toLong())
        client.getOutputStream().write(byteArrayOf(5, 0))
        socks.skipNBytes(3)
        socks.skipNBytes(when (socks.read()) { 1 -> 4L; 4 -> 16L; else -> socks.read().toLong() } + 2)
        client.getOutputStream().write(byteArrayOf(5, 0, 0, 1, 0, 0, 0, 0, 0, 0))
        val secure = (tls.socketFactory.createSocket(client, null, client.port, true) as SSLSocket).apply { useClientMode = false }
        val input = secure.inputStream
        var head = ""
        while (!head.endsWith("\r\n\r\n")) head += input.read().takeIf { it >= 0 }?.toChar() ?: return
        val query = head.substringBefore(" HTTP/").substringAfter('?', "")
        val credential = URLDecoder.decode(query.substringAfter("X-Amz-Credential=", "").substringBefore('&'), "UTF-8")
        if (!isIssued(credential.substringBefore('/'))) {
            secure.outputStream.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return secure.close()
        }
        Socket(loopback, webSocketPort).use { broker ->
            broker.getOutputStream().write(("GET /mqtt HTTP/1.1\r\n" + head.substringAfter("\r\n")).toByteArray())
            thread(isDaemon = true) { pipe(input, broker.getOutputStream()); runCatching { broker.shutdownOutput() } }
            pipe(broker.getInputStream(), secure.outputStream)
        }
        secure.close()
    }

    private fun pipe(from: InputStream, to: OutputStream) {
        runCatching { val buffer = ByteArray(8192); while (true) { val n = from.read(buffer); if (n < 0) break; to.write(buffer, 0, n); to.flush() } }
    }

    companion object {
        private const val CLIENT_ID = "aws-iot"
    }
}
