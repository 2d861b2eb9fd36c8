/*
 * Property space whose displayOrder and isSelected are vars, so changing them alters equals and
 * hashCode.
 */
package app.model3

data class PropertySpace(
    val id: String,
    val nickname: String,
    var displayOrder: Float,
    var isSelected: Boolean,
    val default: Boolean
) {
}
