/*
 * Update payload for a property attribute, carrying only its new value.
 */
package app.alerts

data class PropertyAttributeUpdateDomain(
    val value: String,
)
