/*
 * Describes a subscription category with optional features, subscription types and family;
 * Category and its nested Family and Feature implement Serializable.
 */
package app.subscription2

import app.billing3.Subscription.SubscriptionType
import java.io.Serializable

data class Category(
		val name: String,
		val slug: String,
		val color: String,
		val description: String,
		val displayOrder: Float,
		val selectable: Boolean,
		val features: List<Feature>?,
		val types: List<SubscriptionType>?,
		val family: Family?
) : Serializable {
    data class Family(
		val name: String,
		val slug: String,
		val description: String
	) : Serializable
    /**
     * Unlike Family, a Feature may lack a description, and its icon is a nullable Int.
     */
    data class Feature(
		val name: String,
		val description: String?,
		val displayOrder: Float,
		val icon: Int?
	) : Serializable
}
