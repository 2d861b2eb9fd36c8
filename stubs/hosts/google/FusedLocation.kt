// Stand-in for Play services' fused location provider, which no run has (on a phone it is Google Play services' own
// service): a Robolectric shadow (named in src/test/resources/robolectric.properties) of
// LocationServices.getFusedLocationProviderClient, whose client hands on Android's GPS provider. Robolectric's
// LocationManager takes the phone's position from a run (`shadowOf(locationManager).simulateLocation(...)`).
package hosts.google

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        /** The last known GPS fix, and GPS updates, each as a location result; the app's other calls are not answered. */
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val manager = context.getSystemService(LocationManager::class.java)
            val listeners = HashMap<LocationCallback, LocationListener>()
            return Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { client, method, args ->
                val callback = args?.firstOrNull { it is LocationCallback } as LocationCallback?
                when {
                    method.name == "getLastLocation" && args == null -> Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                    method.name == "requestLocationUpdates" && callback != null && args[2] is Looper -> {
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners.put(callback, listener)?.let(manager::removeUpdates)
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, (args[0] as LocationRequest).intervalMillis, 0f, listener, args[2] as Looper)
                        Tasks.forResult<Void>(null)
                    }
                    method.name == "removeLocationUpdates" && callback != null -> {
                        listeners.remove(callback)?.let(manager::removeUpdates)
                        Tasks.forResult<Void>(null)
                    }
                    method.name == "hashCode" -> System.identityHashCode(client)
                    method.name == "equals" -> client === args!![0]
                    method.name == "toString" -> "fused location stand-in"
                    else -> throw UnsupportedOperationException(method.name)
                }
            } as FusedLocationProviderClient
        }
    }
}
