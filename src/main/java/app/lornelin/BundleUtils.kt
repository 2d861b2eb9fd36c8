package app.lornelin

import androidx.fragment.app.Fragment

/**
 * Base of the Albevo fine-tune screen: a fragment on the given layout. Its view model is the
 * activity's, so nothing is injected here.
 */
abstract class BundleUtils(layoutId: Int) : Fragment(layoutId)
