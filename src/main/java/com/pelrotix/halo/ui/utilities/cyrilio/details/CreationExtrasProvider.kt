/*
 * Supplies view-model creation extras lazily by calling activityCreationExtras on the held
 * fragment on each invocation.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.callbacks.activityCreationExtras

class CreationExtrasProvider(private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke() = fragment.activityCreationExtras()
}
