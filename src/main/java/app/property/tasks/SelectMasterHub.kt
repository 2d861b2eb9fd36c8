package app.property.tasks

import app.alerts.PropertyAttributeDomain
import com.pelrotix.halo.domain.property.PropertyViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun PropertyViewModel.selectMasterHub(identifier: String?) {
	val selected = settingsRepository.fetchGroup(identifier, "master_hub")
	// Fallback is the first option, or null when the list is empty.
	var current = gpsSourceOptions.firstOrNull()
	if (selected.data != null) {
		val key = (selected.data as PropertyAttributeDomain).value
		// If several match, the last wins; no match keeps the fallback.
		gpsSourceOptions.forEach { if (it.identifier == key) current = it }
	}

	_selectedMasterHubEvent.postValue(current)
}

/** The coroutine block the settings screen launches once the hub list is in (the last argument is unused). */
fun SelectMasterHub(viewModel: PropertyViewModel, propertyId: String?, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.selectMasterHub(propertyId) }
