/*
 * Wraps a fragment as a no-argument function that returns CreationExtras by calling
 * activityCreationExtras with that fragment and a fixed label string.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.callbacks.activityCreationExtras

class FindWiFiDeviceExtrasProvider1(
    private val fragment: Fragment
) : Function0<CreationExtras> {
    /**
     * Nothing is cached, so each invoke calls activityCreationExtras again with the same fragment
     * and label.
     */
    public override operator fun invoke(): CreationExtras =
            activityCreationExtras(this.fragment,
            "requireActivity().defaultViewModelCreationExtras")
}
