/*
 * Supplies the view-model store by calling activityViewModelStore on the held fragment on every
 * invocation.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import app.ui.callbacks.activityViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke() = fragment.activityViewModelStore()
}
