package support.ticket

/**
 * A data class representing a support request type.
 *
 * @property id The identifier for the support request type.
 * @property name The name of the support request type.
 * @property description The description of the support request type.
 * @property components A list of components associated with the support request type.
 * @property impacts A list of impacts associated with the support request type.
 */
data class SupportRequestType(
    val id: String,
    val name: String,
    val description: String,
    val components: List<Component>?,
    val impacts: List<Impact>?
) {
    /**
     * A data class representing a component of a support request type.
     *
     * @property id The identifier for the component.
     * @property name The name of the component.
     */
    data class Component(val id: String, val name: String)

    /**
     * A data class representing an impact of a support request type.
     *
     * @property id The identifier for the impact.
     * @property name The name of the impact.
     */
    data class Impact(val id: String, val name: String)
}
