package response

/**
 * A Starlink's status as its shadow reports it (and as the app caches it): when it was reported,
 * uptime, latency and link speeds. Every field may be missing.
 */
data class ResponseData(
    val lastUpdated: Long? = null,
    val uptime: Long? = null,
    val latency: Double? = null,
    val downloadSpeed: Float? = null,
    val uploadSpeed: Float? = null,
    /** Signal quality in percent, as the dashboard's Starlink tile shows it. */
    val signal: Double? = null,
) {
    /** When the status was reported (epoch milliseconds), under the name the dashboard reads it by. */
    val timestamp: Long? get() = lastUpdated
}
