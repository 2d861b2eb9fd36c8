/*
 * A property entry whose isSelected and displayOrder can change in place, which alters equality.
 */
package app.model3

data class UserInvitation(
    val propertyId: String,
    val propertyName: String,
    var isSelected: Boolean,
    var displayOrder: Float
) {
}
