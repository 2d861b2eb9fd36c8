/*
 * Publishes the GPS source to show as selected: the item in gpsSourcesCache matching the stored
 * "gps_source" group value, or the cache's first item.
 */
package app.property.tasks

import app.alerts.PropertyAttributeDomain
import com.pelrotix.halo.domain.property.PropertyViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun PropertyViewModel.selectGpsSource(identifier: String?) {
	val selected = settingsRepository.fetchGroup(identifier, "gps_source")
	// This fallback is null when the cache is empty.
	var current = gpsSourcesCache.firstOrNull()
	if (selected.data != null) {
		val key = (selected.data as PropertyAttributeDomain).value
		// If several items share the key, forEach keeps overwriting current, so the last match
		// wins.
		gpsSourcesCache.forEach { if (it.identifier == key) current = it }
	}

	_selectedGpsSourceEvent.value = current
}

/** The coroutine block the settings screen launches once the GPS source list is in. */
fun SelectGpsSource(viewModel: PropertyViewModel, propertyId: String?): suspend CoroutineScope.() -> Unit =
    { viewModel.selectGpsSource(propertyId) }
