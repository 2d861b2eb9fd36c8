package app.resource.entity

import com.google.gson.annotations.SerializedName

/** A question resource (a question with its answer as content) as the API sends it. */
data class ResourceQuestionEntity(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("display_order") val displayOrder: Float,
    @SerializedName("description") val description: String?,
    @SerializedName("content") val content: String?
)
