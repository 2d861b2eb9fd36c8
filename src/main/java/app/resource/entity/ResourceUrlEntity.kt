package app.resource.entity

import com.google.gson.annotations.SerializedName

/** The API's answer to a document link request: data holds the URL. */
data class ResourceUrlEntity(
    @SerializedName("data") val data: String?
)
