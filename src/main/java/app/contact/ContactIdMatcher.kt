package app.contact

import device2.DeviceRegister

object ContactIdMatcher {
    @JvmStatic
    fun matchesId(contactInfo: DeviceRegister, startId: String): Boolean {
        return startId == contactInfo.id.toString()
    }
}
