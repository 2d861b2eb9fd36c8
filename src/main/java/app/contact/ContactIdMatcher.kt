/*
 * Compares a device's id, in string form, with a possibly null id; a null id never matches.
 */
package app.contact

import device2.DeviceRegister

object ContactIdMatcher {
    @JvmStatic
    fun matchesId(contactInfo: DeviceRegister, startId: String?): Boolean {
        return startId == contactInfo.id.toString()
    }
}

fun DeviceRegister.matchesId(id: String?): Boolean = ContactIdMatcher.matchesId(this, id)
