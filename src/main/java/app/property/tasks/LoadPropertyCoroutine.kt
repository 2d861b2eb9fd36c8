/*
 * Loads the stored property with its registrations into the media items and marks the property
 * part of the screen state as loaded. The items are set to loading first, the mapped item is
 * flagged selected when its id equals the stored space id, and the loaded flag is set even when
 * nothing was fetched.
 */
package app.property.tasks

import app.util2.Resource
import app.util2.ResourceUtils
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import kotlinx.coroutines.flow.update
import mapper.toDisplayItem
import app.remote.PathQuery
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun PropertySpaceViewModel.loadProperty() {
    mediaItems.value = Resource.ResourceFactory.loading()
    val propertyId = preferencesStorage.getPropertyId()
    // With no stored property id nothing is fetched and the items stay in the loading state.
    val mappedProperty = if (propertyId != null) {
        val pathQuery = PathQuery()
        pathQuery.appendRegistrations()
        val propertyResource = mediaSettings.fetchRecent(propertyId, pathQuery)
        ResourceUtils.mapNotNull(propertyResource) { property ->
            val item = property.toDisplayItem()
            val spaceId = preferencesStorage.getSelectedSpaceId()
            item.apply { isSelected = id == spaceId }
        }
    } else {
        null
    }
    if (mappedProperty != null) mediaItems.value = mappedProperty
    // The invitations flag is carried over, so the two loaders can finish in either order.
    uiStateFlow.update { state ->
        MemberUpdateState(propertyLoaded = true, invitationsLoaded = state.invitationsLoaded)
    }
}

/** The coroutine block the space list launches (the last argument is unused). */
fun LoadPropertyCoroutine(viewModel: PropertySpaceViewModel, continuation: Continuation<*>? = null): suspend CoroutineScope.() -> Unit =
    { viewModel.loadProperty() }
