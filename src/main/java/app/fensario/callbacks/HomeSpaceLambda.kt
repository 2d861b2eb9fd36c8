/*
 * Space selection callback. It casts the space name and index, ignores the index, and selects the
 * space on the fensario manager for the fragment's registrationId.
 */
package app.fensario.callbacks

import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

internal class HomeSpaceLambda(private val fragment: FensarioHomeFragment) : Function2<Any?, Any?, Unit> {
    override fun invoke(space: Any?, index: Any?) {
        space as String
        (index as Number).toInt()
        fragment.viewModel.fensarioManager.selectSpace(space, fragment.registrationId)
    }
}
