package app.property.tasks

import app.alerts.PropertyAttributeDomain
import com.pelrotix.halo.domain.property.PropertyViewModel

suspend fun PropertyViewModel.selectMasterHub(identifier: String?) {
	val selected = settingsRepository.fetchGroup(identifier, "master_hub")
	// Fallback is the first option, or null when the list is empty.
	var current = gpsSourceOptions.firstOrNull()
	if (selected.data != null) {
		val key = (selected.data as PropertyAttributeDomain).value
		// If several match, the last wins; no match keeps the fallback.
		gpsSourceOptions.forEach { if (it.identifier == key) current = it }
	}

	_selectedMasterHubEvent.value = current
}
