package app.resource.entity

import com.google.gson.annotations.SerializedName

/** A video resource as the API sends it. */
data class ResourceVideoEntity(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("url") val url: String?,
    @SerializedName("display_order") val displayOrder: Float,
    @SerializedName("description") val description: String?,
    @SerializedName("thumbnail") val thumbnail: String?
)
