/*
 * Holds the id, url and file name needed to download a resource.
 */
package app.resource

data class ResourceDownloadInfo(
    val id: String,
    val url: String,
    val name: String
)
