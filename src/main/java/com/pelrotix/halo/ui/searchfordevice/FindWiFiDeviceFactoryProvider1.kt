/*
 * Wraps a fragment as a no-argument function that returns a ViewModelProvider.Factory by calling
 * activityViewModelFactory with that fragment and a fixed label.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.activityViewModelFactory

class FindWiFiDeviceFactoryProvider1(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * Nothing is cached, so each invoke calls activityViewModelFactory again with the same
     * fragment and label.
     */
    public override operator fun invoke(): ViewModelProvider.Factory = activityViewModelFactory(this.fragment,
            "requireActivity().defaultViewModelProviderFactory")
}
