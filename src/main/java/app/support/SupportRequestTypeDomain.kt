/*
 * Describes a support request type, with optional lists of components and impacts that each hold
 * an id and a name.
 */
package app.support

data class SupportRequestTypeDomain(
    val id: String,
    val name: String,
    val description: String,
    val components: List<Component>?,
    val impacts: List<Impact>?
) {
    data class Impact(val id: String, val name: String)
    data class Component(val id: String, val name: String)
}
