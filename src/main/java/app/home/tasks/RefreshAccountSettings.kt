/*
 * Fetches the signed-in user's invitation records from cachedDataRepository. When data arrives, it
 * posts them to propertiesResource as GetUserInvitation models, each pairing a copied
 * InvitationStatus with an optional Property. If there is no profile id, or the resource has no
 * data, nothing is posted.
 */
package app.home.tasks

import com.pelrotix.halo.domain.home.HomeViewModel
import app.model3.GetUserInvitation
import app.model3.InvitationStatus
import app.model3.Property
import app.util2.ResourceUtils

class RefreshAccountSettings(private val viewModel: HomeViewModel) {

    suspend operator fun invoke() {

        // A null profile id skips the fetch and leaves resource null, and the check below treats
        // that the same as an empty result.
        val resource = viewModel.authStorage.getUserProfile().id?.let {

            // Fetch data
            viewModel.cachedDataRepository.fetchAlbum(it)
        }

        if (resource?.data != null) {

            // Map list
            viewModel.propertiesResource.postValue(ResourceUtils.mapNotNull(resource) { data ->

                data.run {

                    GetUserInvitation(
                        InvitationStatus(
                            invitationStatus.id,
                            invitationStatus.name,
                            invitationStatus.description,
                            invitationStatus.isMutable,
                            invitationStatus.isSettable
                        ),
                        property?.let { property ->
                            with(property) {
                                // Only avatar is passed by name, so the positional arguments must
                                // keep Property's parameter order.
                                Property(
                                    id,
                                    nickname,
                                    propertyTypeId,
                                    displayOrder,
                                    details,
                                    avatar = avatar
                                )
                            }
                        }
                    )
                }
            })
        }
    }
}
