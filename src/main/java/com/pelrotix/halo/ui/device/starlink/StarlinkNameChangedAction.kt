package com.pelrotix.halo.ui.device.starlink

import android.content.Intent
import android.net.Uri

/**
 * The Starlink page's last action, which the device screen gives its contact section: opens the
 * contact link that was tapped (the maker's site) in the browser.
 */
class StarlinkNameChangedAction(private val fragment: StarlinkFragment) : (String) -> Unit {
    override operator fun invoke(link: String) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
