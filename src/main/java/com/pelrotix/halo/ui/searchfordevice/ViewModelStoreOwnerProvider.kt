/*
 * Resolves the owner by casting the provided fragment, which an androidx Fragment always
 * satisfies.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(private val owner: FragmentProvider): ()->ViewModelStoreOwner {
    override fun invoke() = owner.invoke() as ViewModelStoreOwner
}
