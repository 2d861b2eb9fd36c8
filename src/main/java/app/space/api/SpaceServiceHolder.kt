package app.space.api

import app.auth3.ApiResponseHandler

/**
 * Groups the service with its response handler, which may be null.
 */
class SpaceServiceHolder(
  val spaceService: SpaceService,
  val settings: ApiResponseHandler?,
)
