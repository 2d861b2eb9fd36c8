package app.space.api

import app.auth3.ApiResponseHandler

/**
 * Groups the service with its response handler.
 */
class SpaceServiceHolder(
  val spaceService: SpaceService,
  val settings: ApiResponseHandler,
)
