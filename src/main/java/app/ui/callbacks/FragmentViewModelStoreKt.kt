package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public fun Fragment.activityViewModelStore(): ViewModelStore = requireActivity().viewModelStore

/** The same for [fragment]; [expression] names the value in the message if it is missing. */
public fun activityViewModelStore(fragment: Fragment, expression: String): ViewModelStore = checkNotNull(fragment.activityViewModelStore()) { expression }
