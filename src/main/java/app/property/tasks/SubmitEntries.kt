/*
 * Turns the entries into one batch of property id and display order pairs and passes it to
 * settingsRepository.deleteEntry with the current user id.
 */
package app.property.tasks

import api.dto.PropertyBatchEntity
import app.model3.UserInvitation
import com.pelrotix.halo.domain.property.PropertyViewModel

suspend fun PropertyViewModel.submitEntries(entries: List<UserInvitation>) {
	val sourceList = entries.map { PropertyBatchEntity.PropertyBatch(it.propertyId, it.displayOrder) }
	val batch = PropertyBatchEntity(sourceList)
	val session = authStorage.currentSession()
	settingsRepository.deleteEntry(session.userId ?: "", batch)
}
