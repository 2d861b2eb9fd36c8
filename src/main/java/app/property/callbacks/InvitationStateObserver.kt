/*
 * Reacts to each Resource emitted for a member action on the property member screen by toggling
 * the loading indicator and, once the action finishes, acting on the result. On success or error
 * it first resets the view model's memberRemoval value to null. Success then navigates away, and
 * error shows a toast that includes the response code. A null resource or any other status does
 * nothing.
 */
package app.property.callbacks

import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class InvitationStateObserver(
    private val fragment: PropertyMemberFragment
) : (Resource<*>?) -> Unit {

    override fun invoke(
        resource: Resource<*>?
    ) {
        when (resource?.status) {
            LoadState.SUCCESS -> {
                PropertyMemberFragment.setLoadingVisible(fragment, false)

                fragment
                    .viewModel
                    .memberRemoval
                    .value = null

                // When isMemberLoaded is true the fragment goes to the home screen; otherwise it
                // just pops back to the previous destination.
                if (fragment.isMemberLoaded) {
                    fragment
                        .findNavController()
                        .navigate(
                            R.id.action_propertyMemberFragment_to_homeFragment,
                            null,
                            null
                        )
                } else {
                    fragment
                        .navController
                        .value
                        .popBackStack()
                }
            }

            LoadState.ERROR -> {
                PropertyMemberFragment.setLoadingVisible(fragment, false)

                fragment
                    .viewModel
                    .memberRemoval
                    .value = null

                // The !! holds here because a null resource has a null status, which falls to the
                // else branch instead of ERROR.
                FragmentDialogs.showFormattedToast(
                    fragment,
                    R.string.property_member_invitation_action_error,
                    resource!!.responseCode.toString()
                )
            }

            LoadState.LOADING -> {
                PropertyMemberFragment.setLoadingVisible(fragment, true)
            }

            else -> Unit
        }
    }
}
