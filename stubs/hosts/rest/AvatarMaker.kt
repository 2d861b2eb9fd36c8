// Stand-in for the avatar maker the account photo's "Make an avatar" asks (DiceBear's HTTP API, `GET <style>/png?seed=&size=`):
// an okhttp MockWebServer on loopback that draws a plain PNG, size by size pixels of one colour taken from the seed,
// and keeps the seed and size of each image it made.
// How to start: val avatars = AvatarMaker(); avatars.start()  // sets halo.host_avatars; avatars.stop() ends it
package hosts.rest

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class AvatarMaker : Dispatcher() {
    private val server = MockWebServer()

    /** The seed and size of each image made, in order. */
    val made: MutableList<Pair<String, Int>> = java.util.Collections.synchronizedList(ArrayList())

    fun start(): String {
        server.dispatcher = this
        server.start(InetAddress.getLoopbackAddress(), 0)
        return server.url("/").toString().also { System.setProperty("halo.host_avatars", it) }
    }

    fun stop() {
        System.clearProperty("halo.host_avatars")
        server.shutdown()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val seed = url.queryParameter("seed")
        val size = url.queryParameter("size")?.toIntOrNull() ?: 256
        if (request.method != "GET" || url.pathSegments.lastOrNull() != "png" || seed == null || size !in 1..1024)
            return MockResponse().setResponseCode(400).setBody("""{"error":"Bad request"}""")
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = java.awt.Color(colorOf(seed))
        graphics.fillRect(0, 0, size, size)
        graphics.dispose()
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        made += seed to size
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
    }

    companion object {
        /** The colour (0xRRGGBB) that [seed] draws. */
        fun colorOf(seed: String): Int = seed.hashCode() and 0xFFFFFF
    }
}
