/*
 * Implements EventsInterface around an EventsServiceInterface that is assigned after construction.
 */
package app.search

import android.app.Application
import app.location3.LocationSource
import com.mapbox.common.EventsService
import com.mapbox.common.EventsServiceInterface

internal class EventsCoordinator(
	application: Application,
	service: EventsService,
	config: SearchConfig,
	holder: SearchEngineHolder,
	locationEngine: LocationSource
) : EventsInterface {
	/**
	 * Must be assigned before the first read; otherwise lateinit throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var eventsService: EventsServiceInterface
}
