package app.geofence.viewmodel

import app.gamification.GamificationAttributesEntity
import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel
import app.util2.LoadState
import kotlinx.coroutines.CoroutineScope

/**
 * Adds one to the user's "geofences_created" attribute, creating it at "1" when no record exists.
 */
internal class IncrementGeofenceCounter(
    private val viewModel: SelectedGeofenceViewModel
) : suspend (CoroutineScope) -> Unit {
    /** As the block that SelectedGeofenceRefresher launches. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val userId = viewModel.authStorage.getUserProfile().id
        if (userId.isNullOrEmpty()) return

        // Get the stored number of created geofences
        val sync = viewModel.geocodeCache.getAttribute(userId, "geofences_created")

        // Get the actual value from the storage
        val value: String? = sync.data?.value

        // Stored "4" becomes "5"; a missing or non-numeric value is never overwritten.
        if (sync.status === LoadState.SUCCESS && value != null && value.toIntOrNull() != null) {
            // Add the new Geofence to the existing amount
            val updated: Int = value.toInt() + 1

            viewModel.geocodeCache.updateAttribute(
                userId,
                "geofences_created",
                GamificationAttributesEntity(updated.toString())
            )
        } else {
            val message = sync.message
            // The match is case-sensitive; any other failure leaves the counter untouched.
            if (message != null && message.length != 0 &&
                message.contains("requested record was not found", ignoreCase = false)
            ) {
                // No counter exists yet, create it
                viewModel.geocodeCache.createAttribute(userId, GamificationAttributesEntity("1"))
            }
        }
    }
}
