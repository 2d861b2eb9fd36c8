/*
 * Holds one catalog category that Gson fills from JSON: name, slug, description, and its
 * subcategories wrapped in a DataListWrapper.
 */
package app.catalog

import app.model.page.DataListWrapper
import com.google.gson.annotations.SerializedName

data class CategoryEntity(
    @SerializedName("name")
    val name: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("subcategories")
    val subcategories: DataListWrapper<SubcategoryEntity>
)
