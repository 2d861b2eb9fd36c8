package app.util2

import android.content.Context
import android.os.Bundle
import app.model3.Registration

/** The device destination lookup of DeviceDestinationResolver.kt, under the object name its callers use. */
object DeviceDestinationResolver {
    fun resolveDeviceDestination(context: Context, deviceRegistration: Registration): Pair<Bundle, Int?> =
        app.util2.resolveDeviceDestination(context, deviceRegistration)
}
