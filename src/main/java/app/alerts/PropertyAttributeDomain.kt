/*
 * Stored property attribute: its id plus a key and a value.
 */
package app.alerts

data class PropertyAttributeDomain(
    val id: String,
    val key: String,
    val value: String,
)
