// Stand-in for Mapbox common (com.mapbox.common:common, not served): the telemetry events service (a host: events
// are kept, not sent), network reachability and resource-loading values.
package com.mapbox.common

class EventsServerOptions(val token: String, val userAgentFragment: String, val deferredDeliveryServiceOptions: Any?)

interface EventsServiceInterface {
    val options: EventsServerOptions
}

class EventsService private constructor(override val options: EventsServerOptions) : EventsServiceInterface {
    companion object {
        private val services = mutableMapOf<String, EventsService>()

        @JvmStatic
        fun getOrCreate(options: EventsServerOptions): EventsService =
            synchronized(services) { services.getOrPut(options.token) { EventsService(options) } }
    }
}

interface ReachabilityInterface {
    val hostname: String?
}

object ReachabilityFactory {
    @JvmStatic
    fun reachability(hostname: String?): ReachabilityInterface = object : ReachabilityInterface {
        override val hostname = hostname
    }
}

enum class NetworkRestriction { NONE, DISALLOW_EXPENSIVE, DISALLOW_ALL }

enum class ResourceLoadFlags { NONE, ACCEPT_EXPIRED }

class ResourceLoadProgress(val bytes: Long, val totalBytes: Long)

class ResourceLoadResult(val data: ByteArray?, val contentType: String?)

class ResourceLoadError(val type: String, val message: String)
