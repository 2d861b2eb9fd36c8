/*
 * Describes a subscription family read from JSON. name and slug are required lateinit strings,
 * while description and the wrapped list of CategoryEntity may be null. Properties are read-only
 * outside the class, and equals and hashCode cover all four, so two families match only when their
 * categories also compare equal.
 */
package billing

import com.google.gson.annotations.SerializedName
import app.model.page.DataListWrapper

class SubscriptionFamilyEntity {

  @SerializedName("name") lateinit var name: String
    private set
  @SerializedName("slug") lateinit var slug: String
    private set
  @SerializedName("description") var description: String? = null
    private set
  @SerializedName("categories") var categories: DataListWrapper<CategoryEntity>? = null
    private set

  override fun toString(): String {
    return "SubscriptionFamilyEntity(name=$name, slug=$slug, description=$description, categories=$categories)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SubscriptionFamilyEntity) return false

    if (name != other.name) return false
    if (slug != other.slug) return false
    if (description != other.description) return false
    if (categories != other.categories) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + slug.hashCode()
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (categories?.hashCode() ?: 0)
    return result
  }
}
