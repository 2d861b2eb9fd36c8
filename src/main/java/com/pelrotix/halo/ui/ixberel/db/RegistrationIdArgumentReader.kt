/*
 * Reads the "registration_id" fragment argument as a String. A value of another type throws
 * ClassCastException, and a missing bundle or entry fails the final cast.
 */
package com.pelrotix.halo.ui.ixberel.db

import androidx.fragment.app.Fragment

class RegistrationIdArgumentReader : (Fragment) -> String {
    override fun invoke(thisRef: Fragment): String {
        val value = thisRef.arguments?.get("registration_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property registration_id has different class type")
        }
        return value as String
    }
}
