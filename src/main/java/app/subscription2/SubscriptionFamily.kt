/*
 * Groups categories under a named family; the description and the list may be null.
 */
package app.subscription2

import java.io.Serializable

data class SubscriptionFamily(
		val name: String,
		val slug: String,
		val description: String?,
		val categories: List<Category>?
) : Serializable
