/*
 * Property being created; pending is mutable and sits outside the constructor.
 */
package app.alerts

class PropertyCreationDomain(
    val id: String,
    val nickname: String,
    val displayOrder: Float,
    val archived: Boolean = false,
) {
    var pending = false
}
