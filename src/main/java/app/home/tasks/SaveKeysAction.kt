/*
 * Saves a property's status first, then uses the space ids from that response to save its spaces,
 * then members, registrations, hub and GPS sources.
 */
package app.home.tasks

import com.pelrotix.halo.domain.home.CacheViewModel
import kotlinx.coroutines.CoroutineScope
import api.dto.PropertyEntity

class SaveKeysAction(
    private val keys: List<String>,
    private val viewModel: CacheViewModel
) : suspend (CoroutineScope) -> Unit {

    // Refreshes every cached section for each property key in turn
    override suspend fun invoke(scope: CoroutineScope) {
        keys.forEach {
            val response = viewModel.savePropertyStatus(propertyId = it)
            // A null body or missing spaces list gives an empty id list, so the space save still
            // runs.
            val spaces = (response.data as PropertyEntity?)?.spacesList?.data?.map { space -> space.id } ?: emptyList()
            viewModel.savePropertySpace(propertyId = it, spaceIds = spaces)
            viewModel.savePropertyMembers(propertyId = it)
            viewModel.savePropertyRegistrations(id = it)
            viewModel.saveHubSources(id = it)
            viewModel.saveGpsSources(id = it)
            // Keyed by the signed-in user's id, so this repeats once per key and is skipped when
            // the id is null.
            viewModel.authStorage.getUserProfile().id?.let { id ->
                viewModel.saveUserInvitations(id = id)
            }
        }
    }
}
