/*
 * Fills the call sign input from a loaded user record. Spinner handling matches the navigation
 * observer: it is shown while loading and hidden on success or error, and an error message is
 * toasted.
 */
package app.onboarding

import android.view.View
import app.userinfo.UserInfoDomain
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.gamification.VillageOnboardingCallSignFragment

class CallSignStateObserver(private val fragment: VillageOnboardingCallSignFragment):(Resource<UserInfoDomain>)->Unit {
    override fun invoke(resource: Resource<UserInfoDomain>) {
        when(resource.status){
            LoadState.LOADING ->{ fragment.binding.spinner.visibility = View.VISIBLE }
            LoadState.SUCCESS ->{
                fragment.binding.spinner.visibility = View.GONE
                // A null data or a null userName leaves the input unchanged rather than clearing
                // it.
                resource.data?.userName?.let { callSign-> fragment.binding.rivCallSign.inputValue = callSign }
            }
            LoadState.EMPTY -> Unit
            LoadState.ERROR ->{
                fragment.binding.spinner.visibility = View.GONE
                FragmentDialogs.showToast(1, fragment, resource.message)
            }
        }
    }
}
