/*
 * Mirrors the API's JSON for a document resource. Gson maps each key named in @SerializedName,
 * such as file_name and display_order, onto its camelCase property.
 */
package app.resource.entity

import com.google.gson.annotations.SerializedName

/** A document resource as the API sends it; type describes the file format. */
data class ResourceDocumentEntity(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("file_name") val fileName: String?,
    @SerializedName("display_order") val displayOrder: Float,
    @SerializedName("description") val description: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("type") val type: DocumentTypeEntity?
) {
    /**
     * The nested type object. Its mime_type key maps to mimeType, and the whole object may be
     * absent because type is nullable.
     */
    data class DocumentTypeEntity(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String?,
        @SerializedName("extension") val extension: String?,
        @SerializedName("mime_type") val mimeType: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("thumbnail") val thumbnail: String?
    )
}
