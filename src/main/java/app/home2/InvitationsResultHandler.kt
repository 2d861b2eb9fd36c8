/*
 * On a successful, non-empty invitations result, replaces the view model's invitation list and
 * starts FetchSharedUsers on the IO dispatcher. Any other status, null data or an empty list
 * leaves state unchanged.
 */
package app.home2

import androidx.lifecycle.viewModelScope
import app.model.page.DataListWrapper
import app.model3.GetUserInvitation
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.home.HomeFragment
import app.home.tasks.FetchSharedUsers
import kotlinx.coroutines.launch

class InvitationsResultHandler(private val fragment: HomeFragment) : (Resource<DataListWrapper<GetUserInvitation>>) -> Unit {

    override  fun invoke(result: Resource<DataListWrapper<GetUserInvitation>>) {
        when (result.status) {
            LoadState.SUCCESS -> {
                val value =  result.data
                if (value != null) {
                    val data = value.data
                    if (!data.isNullOrEmpty()) {
                        // The cast requires the wrapper's list to be an ArrayList at runtime.
                        val invitations = value.data as ArrayList<GetUserInvitation>
                         // Clearing before adding keeps the list equal to the latest result rather
                         // than appending duplicates from earlier ones.
                         fragment.homeViewModel.userInvitations.clear()
                         fragment.homeViewModel.userInvitations.addAll(invitations)
                         fragment.homeViewModel.apply {
                            viewModelScope.launch(dispatchers.io(), block = FetchSharedUsers(this))
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
