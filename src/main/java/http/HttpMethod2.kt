package http

/**
 * Operation of a device-shadow request; raw is the topic segment that names it.
 */
enum class HttpMethod2(val raw: String) {
    GET("get"),
    UPDATE("update")
}
