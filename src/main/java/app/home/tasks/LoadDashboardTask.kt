/*
 * Fetches the recent registrations with the given token. On success with data, it rebuilds the
 * view model's property creation list with a leading Dashboard entry and reselects the stored
 * property space id. If the fetch fails or returns no data, it posts an empty list to
 * propertyCreations instead.
 */
package app.home.tasks

import app.alerts.PropertyCreationDomain
import app.remote.PathQuery
import app.util2.LoadState
import com.pelrotix.halo.domain.home.HomeViewModel

class LoadDashboardTask(
    private val viewModel: HomeViewModel,
    private val token: String,
) {

    suspend fun run() {
        val query = PathQuery().apply {
            appendRegistrations()
        }

        val inviteesResponse = viewModel
            .cachedDataRepository
            .fetchRecent(token, query)

        when (inviteesResponse.status) {
            LoadState.SUCCESS -> {
                val data = inviteesResponse.data
                if (data != null) {
                    // Cleared first so that repeated runs replace the list instead of appending to
                    // it. The Dashboard entry is inserted at index 0 after addAll, so it always
                    // comes first.
                    viewModel.propertyCreationItems.clear()
                    viewModel.propertyCreationItems.apply {
                        addAll(data.data)
                        add(0, PropertyCreationDomain("", "Dashboard", 0.1f))
                    }

                    val selectedPropertyId = viewModel
                        .preferencesStorage
                        .getSelectedPropertySpaceId() ?: ""

                    viewModel.selectInvitee(selectedPropertyId)
                }
                else {
                    viewModel.propertyCreations.postValue(emptyList())
                }
            }
            else -> {
                viewModel.propertyCreations.postValue(emptyList())
            }
        }
    }
}
