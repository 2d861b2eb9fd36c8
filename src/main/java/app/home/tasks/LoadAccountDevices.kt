/*
 * Rebuilds the view model's property list from deviceAlertRepository for the signed-in user. It
 * keeps only entries whose invitation status is originating or accepted, converts each one with
 * toRatedProfile and drops any that convert to null. It then reselects the stored property id. A
 * missing payload or an error instead posts an empty one-shot list to propertyEvents.
 */
package app.home.tasks

import com.pelrotix.halo.domain.home.HomeViewModel
import app.notifications.OnceValue
import mapper.toRatedProfile
import app.model3.InvitationStatus2
import app.util2.LoadState

class LoadAccountDevices(private val viewModel: HomeViewModel) {

    suspend operator fun invoke() {

        // Requires the stored profile to have a non-null id before any fetch happens.
        val resource = viewModel.deviceAlertRepository.fetchWithCacheFallback(
            viewModel.authStorage.getUserProfile().id!!
        )

        resource.apply {

            when (status) {

                LoadState.SUCCESS -> {

                    // Add all
                    data?.let { list ->

                        // Clear list
                        viewModel.properties.clear()

                        val filter = listOf(
                            InvitationStatus2.INVITATION_ORIGINATING.id,
                            InvitationStatus2.INVITATION_ACCEPTED.id
                        )

                        viewModel.properties.addAll(

                            list.data.filter {
                                filter.contains(it.invitationStatus.id)
                            }.mapNotNull {
                                it.toRatedProfile()
                            }
                        )

                        // Select profile
                        viewModel.selectProperty(
                            viewModel.preferencesStorage.getSelectedPropertyId() ?: ""
                        )

                    } ?: run {
                        viewModel.propertyEvents.postValue(OnceValue(listOf()))
                    }
                }
                LoadState.ERROR -> viewModel.propertyEvents.postValue(OnceValue(listOf()))
                else -> {}
            }
        }
    }
}
