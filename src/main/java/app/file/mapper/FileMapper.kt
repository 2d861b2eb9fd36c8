/*
 * Maps stored document and video resource entities to domain models, and maps a document domain
 * model to ResourceCommon. A document can go from entity to domain to ResourceCommon, while a
 * video is only mapped to its domain model here.
 */
package app.file.mapper

import app.resource.ResourceCommon
import app.resource.domain.ResourceDocumentDomain
import app.resource.domain.ResourceVideoDomain
import app.resource.entity.ResourceDocumentEntity
import app.resource.entity.ResourceVideoEntity

/**
 * Copies each field one to one; the nested document type is built only when the entity has one, so
 * a missing type stays null.
 */
fun ResourceDocumentEntity.toFileRecord() = ResourceDocumentDomain(
    id = id,
    title = title,
    fileName = fileName,
    displayOrder = displayOrder,
    description = description,
    thumbnail = thumbnail,
    type = type?.let { type ->
        ResourceDocumentDomain.DocumentTypeDomain(
            id = type.id,
            name = type.name,
            extension = type.extension,
            mimeType = type.mimeType,
            description = type.description,
            thumbnail = type.thumbnail,
        )
    }
)

/**
 * Copies the six video fields one to one, url included.
 */
fun ResourceVideoEntity.toAttachmentRecord() = ResourceVideoDomain(
    id = this.id,
    title = this.title,
    url = this.url,
    displayOrder = this.displayOrder,
    description = this.description,
    thumbnail = this.thumbnail,
)

/**
 * The resource kind comes from an exact, case-sensitive match on the extension: "zip" gives
 * ARCHIVE, while "ZIP", "pdf" or a null type all fall to DOCUMENT.
 */
fun ResourceDocumentDomain.toDocumentFile(

): ResourceCommon {

    // A document carries its fileName, not a URL.
    return ResourceCommon(
        id = this.id,
        title = this.title,
        displayOrder = this.displayOrder,
        description = this.description,
        thumbnail = this.thumbnail,
        type = when (this.type?.extension) {
            "bin" -> ResourceCommon.ResourceType.BINARY

            "rar", "zip" -> ResourceCommon.ResourceType.ARCHIVE

            else -> ResourceCommon.ResourceType.DOCUMENT
        },
        fileName = this.fileName,
        url = null,
        content = null
    )
}
