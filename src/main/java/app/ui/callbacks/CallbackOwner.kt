package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public fun Fragment.activityViewModelFactory(): ViewModelProvider.Factory =
    requireActivity().defaultViewModelProviderFactory

/** The same for [fragment]; [expression] names the value in the message if it is missing. */
public fun activityViewModelFactory(fragment: Fragment, expression: String): ViewModelProvider.Factory = checkNotNull(fragment.activityViewModelFactory()) { expression }
