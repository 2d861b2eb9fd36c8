package app.resource.domain

/** A video resource. */
data class ResourceVideoDomain(
    val id: String,
    val title: String,
    val url: String?,
    val displayOrder: Float,
    val description: String?,
    val thumbnail: String?
)
