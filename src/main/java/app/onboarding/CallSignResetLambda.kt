/*
 * Asks the fragment's view model to generate a call sign, passing null as the argument.
 */
package app.onboarding

import com.pelrotix.halo.ui.gamification.VillageOnboardingCallSignFragment

class CallSignResetLambda(private val fragment: VillageOnboardingCallSignFragment):()->Unit {
    override fun invoke() {
        fragment.viewModel.generateCallSign(null)
    }
}
