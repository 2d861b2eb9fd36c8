/*
 * Opens the spaceSelect popup on the home screen, passing it a new HomeSpaceLambda bound to the
 * same fragment.
 */
package app.fensario.callbacks

import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class HomeAttachRoundedSelectLambda(private val fragment: FensarioHomeFragment) : () -> Unit {

    override fun invoke() {
        fragment.binding.spaceSelect.apply {
            showPopup(HomeSpaceLambda(fragment))
        }
    }
}
