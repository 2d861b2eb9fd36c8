/*
 * Exposes the device position as LiveData of coordinates while it has observers. On activation it
 * checks the location permission and emits the last known location. It then starts periodic
 * fused-provider updates on the main looper, and each update overwrites the value. Going inactive
 * removes the callback.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.concurrent.TimeUnit
import location.Coordinate
import logging.Logger2
import app.util2.PermissionChecker

class LocationLiveData(
    context: Context,
    val permissions: PermissionChecker
) : LiveData<Coordinate>() {

    companion object {
        /**
         * Updates are requested every 30 minutes, but may be accepted as often as every 10 seconds
         * when they are available anyway.
         */
        val UPDATE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(30)
        val FASTEST_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10)
    }

    val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            for (location in locationResult.locations) {
                // Observers are notified for each location in a batch, and the last one stays as
                // the value.
                value = Coordinate(location.latitude, location.longitude)
            }
        }
    }

    val locationRequest: LocationRequest = LocationRequest.create().apply {
        interval = UPDATE_INTERVAL_MS
        fastestInterval = FASTEST_INTERVAL_MS
        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }

    @SuppressLint("MissingPermission")
    override fun onActive() {
        // Without permission nothing is requested and the current value is kept.
        if (permissions.hasLocationPermission()) {
            locationClient.lastLocation
                .addOnSuccessListener(SuccessCallbackAdapter { location ->
                    Logger2.log("Last location: $location")
                    // The last location may be null when none is known, and this check skips that
                    // case.
                    if (location is Location) value = Coordinate(
                        location.latitude,
                        location.longitude
                    )
                })
                .addOnFailureListener(LastLocationFailureLogger())

            refreshUpdates()
        }
    }

    override fun onInactive() {
        locationClient.removeLocationUpdates(locationCallback)
    }

    @SuppressLint("MissingPermission")
    fun refreshUpdates() {
        // Removing the callback first means this callback is registered only once, even when
        // onActive runs again.
        locationClient.removeLocationUpdates(locationCallback)
        locationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }
}
