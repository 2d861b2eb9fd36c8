/*
 * Wraps the pagination block that Gson reads from the JSON key "pagination".
 */
package app.model.page

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("pagination")
    var pagination: Pagination
)
