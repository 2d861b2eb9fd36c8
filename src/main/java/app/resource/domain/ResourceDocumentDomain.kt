/*
 * Holds a document resource for the app. id, title and displayOrder are required, and the rest may
 * be null.
 */
package app.resource.domain

/** A document resource; type describes the file format. */
data class ResourceDocumentDomain(
    val id: String,
    val title: String,
    val fileName: String?,
    val displayOrder: Float,
    val description: String?,
    val thumbnail: String?,
    val type: DocumentTypeDomain?
) {
    /**
     * The file format, of which only id is non-null.
     */
    data class DocumentTypeDomain(
        val id: String,
        val name: String?,
        val extension: String?,
        val mimeType: String?,
        val description: String?,
        val thumbnail: String?
    )
}
