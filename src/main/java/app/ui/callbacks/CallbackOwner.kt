package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public fun Fragment.activityViewModelFactory(): ViewModelProvider.Factory =
    requireActivity().defaultViewModelProviderFactory
