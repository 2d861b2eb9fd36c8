package com.pelrotix.halo.ui.utilities.cyrilio.filter

import v1.f4_2

class FilterToggleOne(
    private val flag: f4_2<Boolean>,
    private val fragment: BTFinderFilterFragment
) : (Boolean) -> Unit {
    /**
     * The v argument is ignored; the new value is the inverse of flag.
     */
    override fun invoke(v: Boolean) {
        fragment.viewModel.isConnecting.setValue(!flag.value)
    }
}
