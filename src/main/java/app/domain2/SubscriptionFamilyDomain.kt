/*
 * Groups categories under a named family; categories may be null.
 */
package app.domain2

data class SubscriptionFamilyDomain(
    val name: String,
    val slug: String,
    val description: String?,
    val categories: List<CategoryDomain>?
)
