/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving the lazy on first invoke.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreGetter(private val lazyOwner: Lazy<ViewModelStoreOwner>): ()-> androidx.lifecycle.ViewModelStore {
    override fun invoke() = lazyOwner.value.viewModelStore
}
