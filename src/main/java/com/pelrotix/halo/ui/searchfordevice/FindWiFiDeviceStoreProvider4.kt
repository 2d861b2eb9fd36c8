/*
 * Wraps a fragment as a no-argument function that returns a ViewModelStore by calling
 * activityViewModelStore with that fragment and a fixed label.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import app.ui.callbacks.activityViewModelStore

class FindWiFiDeviceStoreProvider4(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    /**
     * Nothing is cached, so each invoke calls activityViewModelStore again with the same fragment
     * and label.
     */
    public override operator fun invoke(): ViewModelStore =
            activityViewModelStore(this.fragment,
            "requireActivity().viewModelStore")
}
