/*
 * Wraps the entity extension conversion toFileRecord as a function object so it can be passed to
 * code that expects a mapper.
 */
package app.media.repository

import app.file.mapper.*
import app.resource.domain.ResourceDocumentDomain
import app.resource.entity.ResourceDocumentEntity

internal object MediaItemMapper : (ResourceDocumentEntity) -> ResourceDocumentDomain {
  override fun invoke(document: ResourceDocumentEntity) = document.toFileRecord()
}
