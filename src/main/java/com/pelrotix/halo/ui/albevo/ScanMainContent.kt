/*
 * Wraps an AlbevoChannelScanMain so that calling this object runs its ScanContent composable.
 */
package com.pelrotix.halo.ui.albevo

import androidx.compose.runtime.Composable

class ScanMainContent(private val owner: AlbevoChannelScanMain)
{
    @Composable
    operator fun invoke()
    {
	with(owner) {
	    ScanContent()
	}
    }
}
