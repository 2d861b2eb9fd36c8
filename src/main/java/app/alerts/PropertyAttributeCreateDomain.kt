/*
 * Key and value used to create a property attribute, with no id yet.
 */
package app.alerts

data class PropertyAttributeCreateDomain(
    val key: String,
    val value: String,
)
