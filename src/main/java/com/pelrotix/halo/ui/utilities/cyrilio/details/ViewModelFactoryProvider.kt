/*
 * Supplies the view-model factory by calling activityViewModelFactory on the held fragment on each
 * invocation.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.activityViewModelFactory

class ViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = fragment.activityViewModelFactory()
}
