package scansetup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the Albevo channel scan setup screen: a fragment on the given layout. Its view models
 * come from the activity's factory (the app's), its own scoped to it, so nothing is injected here.
 */
abstract class CaptureController(layoutId: Int) : Fragment(layoutId) {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
