/*
 * Builds creation extras from a lazily resolved ViewModelStoreOwner. It uses the owner's default
 * extras if it provides them and CreationExtras.Empty otherwise. Each invoke reads the lazy,
 * resolving the owner on first use.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasGetter(private val lazyOwner: Lazy<ViewModelStoreOwner>): ()-> CreationExtras {
    override fun invoke() = when (val owner = lazyOwner.value) {
        is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
        else -> CreationExtras.Empty
    }
}
