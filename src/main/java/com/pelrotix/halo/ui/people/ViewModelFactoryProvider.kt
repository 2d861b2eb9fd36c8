/*
 * Supplies the host activity's default view-model factory on each call, and throws when the
 * fragment has no activity.
 */
package com.pelrotix.halo.ui.people

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory  = fragment.requireActivity().defaultViewModelProviderFactory
}
