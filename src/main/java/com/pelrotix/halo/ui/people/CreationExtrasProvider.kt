/*
 * Supplies the host activity's default view-model creation extras; requireActivity throws when the
 * fragment is detached.
 */
package com.pelrotix.halo.ui.people

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
