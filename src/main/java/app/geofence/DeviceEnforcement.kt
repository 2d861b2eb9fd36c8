package app.geofence

/** A geofence enforcement under the name the selected-geofence setup maps to. */
typealias DeviceEnforcement = GeofenceEnforcement
