/*
 * Groups the text fields of a support request; only impactName may be null.
 */
package app.support.actions

data class FieldValues(
    val typeName: String,
    val summary: String,
    val description: String,
    val componentName: String,
    val impactName: String?,
    val email: String
)
