/*
 * Wraps the entity extension conversion toAttachmentRecord as a function object so it can be
 * passed to code that expects a mapper.
 */
package app.media.repository

import app.file.mapper.*
import app.resource.domain.ResourceVideoDomain
import app.resource.entity.ResourceVideoEntity

internal object VideoMapper : (ResourceVideoEntity) -> ResourceVideoDomain {
  override fun invoke(video: ResourceVideoEntity) = video.toAttachmentRecord()
}
