package app.property.tasks

import api.dto.PropertySpacePostEntity
import app.util2.Resource
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun PropertySpaceViewModel.loadSpace(propertyId: String?, siteId: String?) {
    folderItems.value = Resource.ResourceFactory.loading()
    // Only the site id is set, and the second field is null.
    val body = PropertySpacePostEntity(siteId.orEmpty(), null)
    folderItems.value = mediaSettings.fetchDetails(propertyId, body)
}

/** The coroutine block the create-space menu launches: creates the space with this name (the last argument is unused). */
fun LoadSpaceCoroutine(viewModel: PropertySpaceViewModel, propertyId: String?, name: String?, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.loadSpace(propertyId, name) }
