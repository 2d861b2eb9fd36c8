package app.property.tasks

import api.dto.PropertySpacePostEntity
import app.util2.LoadState
import app.util2.Resource
import app.util2.ResourceUtils
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import mapper.toPreference
import app.remote.PathQuery
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun PropertySpaceViewModel.saveSpace(propertyId: String?, siteId: String?, label: String?) {
    errorItems.postValue(Resource.ResourceFactory.loading())
    val pathQuery = PathQuery()
    pathQuery.appendRegistrations()
    val result = ResourceUtils.map(mediaSettings.fetchCollection(propertyId, siteId, pathQuery)) { it?.toPreference() }
    // When the lookup fails, its result is published and no update request is made.
    if (result.status != LoadState.SUCCESS) {
        errorItems.postValue(result)
    } else {
        // The current display order is kept when the label is updated
        val displayOrder = result.data?.displayOrder
        // If the lookup succeeds without data, the order is sent as null.
        val body = PropertySpacePostEntity(label.orEmpty(), displayOrder)
        errorItems.postValue(mediaSettings.fetchContent(propertyId, siteId, body))
    }
}

/** The coroutine block the space settings menu launches: renames the space (the last argument is unused). */
fun SaveSpaceCoroutine(viewModel: PropertySpaceViewModel, propertyId: String?, spaceId: String?, label: String?, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.saveSpace(propertyId, spaceId, label) }
