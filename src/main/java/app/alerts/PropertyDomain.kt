/*
 * Property with nickname and ordering, plus optional type id, details and avatar.
 */
package app.alerts

data class PropertyDomain(
    val id: String,
    val nickname: String,
    val propertyTypeId: Int?,
    val displayOrder: Float,
    val details: String?,
    val avatar: String?,
)
