/*
 * Marks the edit fragment's permission as requested, then starts its storage permission request.
 */
package com.pelrotix.halo.ui.property

class ResetAvatarAction(private val fragment: EditPropertyAvatarFragment) : () -> Unit {
    override fun invoke() {
        fragment.run {
            permissionRequested = true
            requestStoragePermission()
        }
    }
}
