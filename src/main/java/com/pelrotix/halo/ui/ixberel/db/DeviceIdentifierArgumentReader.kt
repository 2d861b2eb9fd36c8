/*
 * Reads the "device_identifier" fragment argument as a String. A value of another type throws
 * ClassCastException, and a missing bundle or entry fails the final cast.
 */
package com.pelrotix.halo.ui.ixberel.db

import androidx.fragment.app.Fragment

class DeviceIdentifierArgumentReader : (Fragment) -> String {
    override fun invoke(thisRef: Fragment): String {
        val value = thisRef.arguments?.get("device_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_identifier has different class type")
        }
        return value as String
    }
}
