/*
 * Opens the avatar editor from property settings via the fragment's mediaHelper, with both
 * remaining parameters null.
 */
package com.pelrotix.halo.ui.property

import com.pelrotix.halo.R

class NavigateToAvatarEditFromSettings(val fragment: PropertySettingsFragment): Function0<Unit> {
    override fun invoke() {
        fragment.mediaHelper.navigate(
            R.id.action_propertySettingsFragment_to_editPropertyAvatarFragment,
            null, null
        )
    }
}
