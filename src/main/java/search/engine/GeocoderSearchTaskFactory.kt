package search.engine

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import app.search.model.Contact
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Reverse geocoding for the geofence screens on the platform's Geocoder: each task resolves the
 * point to at most [PointWithRadius.radius] addresses on a search thread and hands them, as
 * [Contact]s, to the callback on the main thread. A cancelled task calls back no more.
 */
class GeocoderSearchTaskFactory(
    private val context: Context,
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(SearchThreadFactory())
) : SearchTaskFactory {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun createTask(state: PointWithRadius, listener: SearchCallback): SearchTask {
        val task = GeocoderTask()
        executor.execute {
            val outcome = runCatching {
                @Suppress("DEPRECATION")
                Geocoder(context, Locale.getDefault())
                    .getFromLocation(state.point.latitude(), state.point.longitude(), maxOf(state.radius, 1))
                    .orEmpty()
                    .map(::toContact)
            }
            mainHandler.post {
                if (task.cancelled) return@post
                outcome
                    .onSuccess { listener.onResults(ArrayList<Any?>(it), Refreshable(state, it, true)) }
                    .onFailure { listener.onError(it as? Exception ?: Exception(it)) }
            }
        }
        return task
    }

    private fun toContact(address: Address) = Contact(
        streetName = address.thoroughfare ?: address.getAddressLine(0),
        address = Contact.Address(
            streetNumber = address.subThoroughfare,
            city = address.locality,
            state = address.adminArea
        )
    )

    private class GeocoderTask : SearchTask {
        @Volatile
        var cancelled = false

        override fun cancel() {
            cancelled = true
        }
    }
}
