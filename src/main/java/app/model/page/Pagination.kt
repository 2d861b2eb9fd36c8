/*
 * Gson maps the snake_case JSON keys, such as per_page and total_pages, onto these mutable
 * camelCase page counts and links.
 */
package app.model.page

import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName("total")
    var total: Int,
    @SerializedName("count")
    var count: Int,
    @SerializedName("per_page")
    var perPage: Int,
    @SerializedName("current_page")
    var currentPage: Int,
    @SerializedName("total_pages")
    var totalPages: Int,
    @SerializedName("links")
    var links: Links
)
