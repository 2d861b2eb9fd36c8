/*
 * Holds the previous and next page links, both nullable and null by default.
 */
package app.model.page

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("previous")
    var previous: String? = null,
    @SerializedName("next")
    var next: String? = null
)
