/*
 * Describes one category as read from JSON. The @SerializedName keys map JSON fields onto
 * properties whose setters are private, so other code can only read them. Each category holds
 * nested Feature2 and Family objects and a wrapped list of Subscription.SubscriptionType. equals,
 * hashCode and toString use every property and call into those nested objects. Because name, slug,
 * color and description are lateinit, reading one that was never set throws
 * UninitializedPropertyAccessException, and so do equals, hashCode and toString on such an
 * instance.
 */
package billing

import com.google.gson.annotations.SerializedName
import app.model.page.DataListWrapper
import app.billing.Subscription

class CategoryEntity {

  @SerializedName("name") lateinit var name: String
    private set
  @SerializedName("slug") lateinit var slug: String
    private set
  @SerializedName("color") lateinit var color: String
    private set
  @SerializedName("description") lateinit var description: String
    private set
  /**
   * Stays 0 when never set. equals compares it with compareTo, so NaN matches NaN and 0.0f differs
   * from -0.0f, which agrees with Float.hashCode.
   */
  @SerializedName("display_order") var displayOrder: Float = 0f
    private set
  @SerializedName("selectable") var selectable: Boolean = false
    private set

  /**
   * Null and a present wrapper are different states: equals treats null as a value of its own, and
   * hashCode counts null as 0.
   */
  @SerializedName("features") var features: DataListWrapper<Feature2>? = null
    private set
  @SerializedName("types") var types: DataListWrapper<Subscription.SubscriptionType>? = null
    private set
  @SerializedName("family") var family: Family? = null
    private set

  /**
   * Unlike the category, only name is lateinit here, so description and icon may be null.
   */
  class Feature2 {
    @SerializedName("name") lateinit var name: String
      private set
    @SerializedName("description") var description: String? = null
      private set
    @SerializedName("display_order") var displayOrder: Float = 0f
      private set
    @SerializedName("icon") var icon: String? = null
      private set

    override fun toString(): String {
      return "Feature(name=$name, description=$description, displayOrder=$displayOrder, icon=$icon)"
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Feature2) return false

      if (name != other.name) return false
      if (description != other.description) return false
      if (displayOrder.compareTo(other.displayOrder) != 0) return false
      if (icon != other.icon) return false

      return true
    }

    /**
     * Each field is folded into a running total that is multiplied by 31, so order matters. If
     * name hashed to 1 and every other field to 0, the result would be 1·31·31·31 = 29791.
     */
    override fun hashCode(): Int {
      var result = name.hashCode()
      result = 31 * result + (description?.hashCode() ?: 0)
      result = 31 * result + displayOrder.hashCode()
      result = 31 * result + (icon?.hashCode() ?: 0)
      return result
    }
  }

  class Family {
    @SerializedName("name") lateinit var name: String
      private set
    @SerializedName("slug") lateinit var slug: String
      private set
    @SerializedName("description") lateinit var description: String
      private set

    override fun toString(): String {
      return "Family(name=$name, slug=$slug, description=$description)"
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Family) return false

      if (name != other.name) return false
      if (slug != other.slug) return false
      if (description != other.description) return false

      return true
    }

    override fun hashCode(): Int {
      var result = name.hashCode()
      result = 31 * result + slug.hashCode()
      result = 31 * result + description.hashCode()
      return result
    }
  }

  override fun toString(): String {
    return "CategoryEntity(name=$name, slug=$slug, color=$color, description=$description," +
        " displayOrder=$displayOrder, selectable=$selectable, features=$features, types=$types," +
        " family=$family)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CategoryEntity) return false

    if (name != other.name) return false
    if (slug != other.slug) return false
    if (color != other.color) return false
    if (description != other.description) return false
    if (displayOrder.compareTo(other.displayOrder) != 0) return false
    if (selectable != other.selectable) return false
    // These three checks call the nested types' own equals, so two categories match only if their
    // features, types and family also match.
    if (features != other.features) return false
    if (types != other.types) return false
    if (family != other.family) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + slug.hashCode()
    result = 31 * result + color.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + displayOrder.hashCode()
    result = 31 * result + selectable.hashCode()
    result = 31 * result + (features?.hashCode() ?: 0)
    result = 31 * result + (types?.hashCode() ?: 0)
    result = 31 * result + (family?.hashCode() ?: 0)
    return result
  }
}
