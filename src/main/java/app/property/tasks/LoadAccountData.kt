/*
 * Sets _propertyList to loading, then fills it with the first page of popular entries for the
 * current user, flagging the entry whose id matches the stored selected property.
 */
package app.property.tasks

import app.util2.Resource
import app.util2.mapNotNull
import com.pelrotix.halo.domain.property.PropertyViewModel
import mapper.toScore

suspend fun PropertyViewModel.loadAccountData() {
	_propertyList.value = Resource.loading()

	val session = authStorage.currentSession()
	val userId = session.userId ?: ""

	_propertyList.value = settingsRepository.fetchPopular(userId, 1)
		.mapNotNull {
			val selectedPropertyId = preferencesStorage.selectedPropertyId()
			it.isSelected = it.propertyId == selectedPropertyId
			it.toScore()
		}
}
