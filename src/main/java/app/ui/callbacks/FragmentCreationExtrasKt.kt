package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public fun Fragment.activityCreationExtras(): CreationExtras =
    requireActivity().defaultViewModelCreationExtras
