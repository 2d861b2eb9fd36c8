package app.lornelin

import androidx.fragment.app.Fragment

/**
 * Base of the Albevo channel scan screen (the pager of list, map and summary): a fragment on the
 * given layout. Its view model is the activity's, so nothing is injected here.
 */
abstract class BaseFragment(layoutId: Int) : Fragment(layoutId)
