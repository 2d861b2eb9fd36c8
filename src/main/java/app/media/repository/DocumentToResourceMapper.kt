/*
 * Extracts the entity's data field, or yields null when the entity itself is null.
 */
package app.media.repository

import app.resource.entity.ResourceUrlEntity

internal object DocumentToResourceMapper : (ResourceUrlEntity?) -> String? {
  override fun invoke(document: ResourceUrlEntity?) = document?.data
}
