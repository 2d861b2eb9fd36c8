package search

import androidx.fragment.app.Fragment

/**
 * Base of the device-search screens that draw their content on the given layout (the smart-lock
 * search): a fragment on that layout, whose view models are the activity's.
 */
abstract class DeviceSearchFragment(layoutId: Int) : Fragment(layoutId)
