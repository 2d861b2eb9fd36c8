/*
 * Reacts to each Resource status emitted for the call sign fragment. It toggles the spinner, and
 * then either leaves the screen on success or toasts the error message.
 */
package app.onboarding

import android.view.View
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.gamification.VillageOnboardingCallSignFragment

class CallSignNavigationObserver(private val fragment: VillageOnboardingCallSignFragment):(Resource<*>)->Unit{
    override fun invoke(resource: Resource<*>) {
        // EMPTY leaves the spinner as it was. LOADING shows it, and both finishing states hide it
        // before acting.
        when(resource.status){
            LoadState.LOADING ->{ fragment.binding.spinner.visibility = View.VISIBLE }
            LoadState.SUCCESS ->{
                fragment.binding.spinner.visibility = View.GONE
                fragment.lazyHost.value.navigateUp()
            }
            LoadState.EMPTY -> Unit
            LoadState.ERROR ->{
                fragment.binding.spinner.visibility = View.GONE
                FragmentDialogs.showToast(1, fragment, resource.message)
            }
        }
    }
}
