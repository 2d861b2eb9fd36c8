package app.resource.domain

/** A question resource; content holds the answer. */
data class ResourceQuestionDomain(
    val id: String,
    val title: String,
    val displayOrder: Float,
    val description: String?,
    val content: String?
)
