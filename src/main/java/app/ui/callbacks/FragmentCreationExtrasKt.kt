package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public fun Fragment.activityCreationExtras(): CreationExtras =
    requireActivity().defaultViewModelCreationExtras

/** The same for [fragment]; [expression] names the value in the message if it is missing. */
public fun activityCreationExtras(fragment: Fragment, expression: String): CreationExtras = checkNotNull(fragment.activityCreationExtras()) { expression }
