/*
 * Raises the loading flag, fetches the selected property's registration with the password,
 * publishes it only on success, then lowers the flag.
 */
package app.tank

import app.remote.PathQuery
import app.util2.LoadState
import com.pelrotix.halo.domain.tank.TankViewModel
import mapper.toRecord

/** Loads the stored tank's registration with children, manufacturer and spaces, and publishes it. */
suspend fun TankViewModel.tankAdminPasswordUpdate(password: String) {
    tankSync.setLoading(true)
    // Precondition: a selected property id is stored; !! throws otherwise.
    val tankId = preferencesStorage.getSelectedPropertyId()!!
    val segments = PathQuery().PathSegments()
    segments.appendChildren()
    segments.appendDeviceManufacturer()
    segments.appendSpaces()
    val resource = registrationService.fetchCommentList(tankId, password, segments)
    // Failure or null data leaves state and selected space unchanged.
    if (resource.status == LoadState.SUCCESS) {
        val regResource = resource.data
        if (regResource != null) {
            _state.value = regResource.toRecord()
            tankSync.updateSelectedSpace(regResource)
        }
    }
    tankSync.setLoading(false)
}
