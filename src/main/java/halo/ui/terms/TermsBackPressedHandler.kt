/*
 * Forwards each back press to the view model as a backPressed event and does not touch the
 * callback itself.
 */
package halo.ui.terms

import androidx.activity.OnBackPressedCallback
import com.pelrotix.halo.ui.terms.TermsFragment

/**
 * Handles this fragment's back-pressed behavior
 */
class TermsBackPressedHandler(
    val fragment: TermsFragment
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        fragment.viewModel.state.events.backPressed.send(Unit)
    }
}
