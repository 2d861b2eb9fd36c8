/*
 * Builds the finder list of the user's properties, each with its GPS source, and posts each stage
 * to finderResults. With no selected property it posts ERROR. Otherwise it posts loading, makes
 * one repository call for the list, then one fetchGroup call per property. Properties whose GPS
 * lookup fails are left out.
 */
package app.finder

import com.pelrotix.halo.domain.utilities.finders.FinderViewModel

internal suspend fun searchFinder(viewModel: FinderViewModel) {
    val propertyId = viewModel.authStorage.selectedProperty().propertyId
    
    // With no selected property, nothing is fetched and ERROR is posted with an empty message.
    if (propertyId == null) {
        viewModel.finderResults.postValue(app.util2.Resource(
            status = app.util2.LoadState.ERROR,
            data = null,
            message = "",
            responseCode = null
        ))
        return
    }
    
    viewModel.finderResults.postValue(app.util2.Resource.ResourceFactory.loading())
    
    // Fetch the user's RVs (property type 1) using the repository
    val resource = viewModel.repository.fetchPopular(viewModel.authStorage.getUserProfile().id ?: "", 1)
    
    if (resource.status == app.util2.LoadState.SUCCESS && resource.data?.data != null) {
        // mapNotNull drops failed GPS lookups, so three properties with one failed lookup yield
        // two entries.
        val propertiesWithGps = resource.data.data.mapNotNull { prop ->
            // Fetch GPS source for each property
            val gpsRes = viewModel.repository.fetchGroup(
                id = prop.propertyId,
                node = "gps_source"
            )
            
            if (gpsRes.status == app.util2.LoadState.SUCCESS && gpsRes.data != null) {
                // isSelected compares against viewModel.propertyId, not the authStorage propertyId
                // checked above.
                app.property.PropertyWithGpsSource(
                    propertyId = prop.propertyId,
                    propertyName = prop.propertyName,
                    gpsSourceDeviceIdentifier = gpsRes.data.value,
                    isSelected = prop.propertyId == viewModel.propertyId,
                    isDefault = prop.isDefault
                )
            } else {
                null
            }
        }
        
        viewModel.finderResults.postValue(app.util2.Resource(
            status = app.util2.LoadState.SUCCESS,
            data = app.model.page.DataListWrapper(
                data = propertiesWithGps,
                meta = null
            ),
            message = null,
            responseCode = null
        ))
    } else {
        // A failed fetch forwards its status, message and response code with null data.
        viewModel.finderResults.postValue(app.util2.Resource(
            status = resource.status,
            data = null,
            message = resource.message,
            responseCode = resource.responseCode
        ))
    }
}
