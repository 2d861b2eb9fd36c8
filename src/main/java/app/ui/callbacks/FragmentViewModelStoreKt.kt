package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public fun Fragment.activityViewModelStore(): ViewModelStore = requireActivity().viewModelStore
