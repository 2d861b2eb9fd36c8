/*
 * Immutable connection settings: timeout, retry count and optional MTU.
 */
package app.bluetooth

data class ConnectionOptions(
    val timeout: Int,
    val numberOfRetries: Int,
    val mtu: Int?
) {
    override fun toString(): String =
        "OBConnectionOptions(timeout=$timeout, numberOfRetries=$numberOfRetries, mtu=$mtu)"
}
