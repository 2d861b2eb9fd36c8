// Stand-in for Amazon Kinesis Video Streams: the data endpoint of a stream (GetDataEndpoint), its HLS
// streaming session URL (GetHLSStreamingSessionURL) and the HLS playlist and media behind that URL,
// served from a stream file that a run or test gives (data/stream.ts, a short test picture, by default).
package hosts.aws

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class KinesisVideo {
    /** The HTTPS address of the APIs, which also serves the sessions' media. */
    var url = ""
    /** Stream files (MPEG-TS) by stream name; only these streams exist. */
    val streams: MutableMap<String, ByteArray> = ConcurrentHashMap()
    /** The stream each HLS session plays, by session id. */
    val sessions = ConcurrentHashMap<String, String>()

    fun addStream(name: String, file: ByteArray = javaClass.getResourceAsStream("/aws/data/stream.ts")!!.use { it.readBytes() }) {
        streams[name] = file
    }

    fun dataEndpoint(stream: String): Answer =
        if (stream in streams) Answer.json(org.json.JSONObject().put("DataEndpoint", url)) else notFound(stream)

    fun sessionUrl(stream: String): Answer {
        if (stream !in streams) return notFound(stream)
        val session = UUID.randomUUID().toString()
        sessions[session] = stream
        return Answer.json(org.json.JSONObject().put("HLSStreamingSessionURL", "$url/hls/$session/index.m3u8"))
    }

    /** The session's playlist, one segment that is the whole stream file, or the file itself. */
    fun file(session: String, name: String): Answer {
        val stream = streams[sessions[session] ?: return notFound(session)] ?: return notFound(session)
        return when (name) {
            "index.m3u8" -> Answer(200, ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n" +
                "#EXTINF:2.0,\nstream.ts\n#EXT-X-ENDLIST\n").toByteArray(), type = "application/vnd.apple.mpegurl")
            "stream.ts" -> Answer(200, stream, type = "video/mp2t")
            else -> notFound(name)
        }
    }

    private fun notFound(name: String) = Answer.error(404, "ResourceNotFoundException", "Stream $name not found")
}
