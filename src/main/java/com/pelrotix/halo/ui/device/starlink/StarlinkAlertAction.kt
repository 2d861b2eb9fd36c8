/*
 * Passes the tapped item's nickname, together with the fragment's registration id, to the view
 * model's cacheSync.sync call.
 */
package com.pelrotix.halo.ui.device.starlink

import app.model3.PropertySpace

class StarlinkAlertAction(private val fragment: StarlinkFragment) : (PropertySpace) -> Unit {
    override operator fun invoke(alert: PropertySpace) {
        val iccid = alert.nickname
        val viewModel = fragment.starlinkViewModel
        val args = fragment.registrationId
        viewModel.cacheSync.sync(iccid, args)
    }
}
