/*
 * Holds one subcategory that Gson reads from JSON, nesting its ItemEntity items in a
 * DataListWrapper.
 */
package app.catalog

import app.model.page.DataListWrapper
import com.google.gson.annotations.SerializedName

data class SubcategoryEntity(
    @SerializedName("name")
    val name: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("items")
    val items: DataListWrapper<ItemEntity>
)
