/*
 * Picks the ViewModel factory for a lazily resolved owner: the owner's default factory when it has
 * one, otherwise the fragment's own default factory.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelFactoryGetter(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
): ()-> ViewModelProvider.Factory {
    /**
     * Owners without a default factory map to null, and the elvis operator turns that into the
     * fragment fallback.
     */
    override fun invoke() = when (val owner = lazyOwner.value) {
        is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
        else -> null
    } ?: fragment.defaultViewModelProviderFactory
}
