/*
 * Sends a new nickname for one registration under the selected property, then reports
 * EditNameSuccess or EditNameFailure on the view model's event channel.
 */
package com.pelrotix.halo.domain.tank

import api.dto.PropertyPatchNicknameEntity
import app.util2.LoadState

suspend fun TankViewModel.editTankName(registrationId: String, newName: String) {
    // The !! throws if no property is selected, before any request is sent.
    val id = preferencesStorage.getSelectedPropertyId()!!
    val result = registrationService.fetchProfile(id, registrationId, PropertyPatchNicknameEntity(newName))
    
    if (result.status == LoadState.SUCCESS) {
        events.send(TankViewModel.TankEvent.EditNameSuccess)
    } else {
        events.send(TankViewModel.TankEvent.EditNameFailure)
    }
}
