package scansetup

import androidx.fragment.app.Fragment

/**
 * Base of the Albevo channel scan setup screen: a fragment on the given layout. Its view models
 * come from the activity and from the fragment's default factory, so nothing is injected here.
 */
abstract class CaptureController(layoutId: Int) : Fragment(layoutId)
