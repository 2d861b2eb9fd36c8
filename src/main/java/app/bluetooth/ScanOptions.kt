/*
 * Scan settings: service UUIDs, optional duration and data timeout, a minimum RSSI defaulting to
 * -127, and a registered-types-only flag. Equality and hashing are written out by hand so that
 * services is compared by content.
 */
package app.bluetooth

import android.os.ParcelUuid

data class ScanOptions(
    val services: Array<ParcelUuid>,
    val scanDuration: Int? = null,
    val minimumRSSI: Int = -127,
    val dataTimeout: Int? = null,
    val registeredTypesOnly: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScanOptions

        // Two instances built from separate arrays with equal elements compare equal here.
        if (!services.contentEquals(other.services)) return false
        if (scanDuration != other.scanDuration) return false
        if (minimumRSSI != other.minimumRSSI) return false
        if (dataTimeout != other.dataTimeout) return false
        return registeredTypesOnly == other.registeredTypesOnly
    }

    override fun hashCode(): Int {
        var result = services.contentHashCode()
        // A null duration adds 0, the same as a duration of 0, while equals still tells the two
        // apart.
        result = 31 * result + (scanDuration ?: 0)
        result = 31 * result + minimumRSSI
        result = 31 * result + (dataTimeout ?: 0)
        result = 31 * result + registeredTypesOnly.hashCode()
        return result
    }

    override fun toString(): String =
        "OBScanOptions(services=${services.contentToString()}, scanDuration=$scanDuration, minimumRSSI=$minimumRSSI" +
            ", dataTimeout=$dataTimeout, registeredTypesOnly=$registeredTypesOnly)"
}
