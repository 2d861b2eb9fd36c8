/*
 * Immutable value types for a category, with its optional family and its features, each ranked by
 * a float display order.
 */
package app.domain2

import app.domain.SubscriptionDomain

/**
 * The features, types and family fields are nullable, so callers must handle their absence as well
 * as an empty list.
 */
data class CategoryDomain(
    val name: String,
    val slug: String,
    val color: String,
    val description: String,
    val displayOrder: Float,
    val selectable: Boolean,
    val features: List<Feature2>?,
    val types: List<SubscriptionDomain.Type>?,
    val family: Family?
) {
    data class Family(
        val name: String,
        val slug: String,
        val description: String
    )

    data class Feature2(
        val name: String,
        val description: String?,
        val displayOrder: Float,
        val icon: String?
    )
}
