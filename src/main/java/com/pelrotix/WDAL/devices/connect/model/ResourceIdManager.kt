package com.pelrotix.WDAL.devices.connect.model

/**
 * Hands out increasing resource IDs, starting at 1.
 */
class ResourceIdManager {
	private var id = 0
	fun getId (): Int = ++this.id
}
