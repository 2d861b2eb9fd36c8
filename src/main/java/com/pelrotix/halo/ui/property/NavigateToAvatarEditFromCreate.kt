/*
 * Opens the avatar editor from property creation via the presenter, with both remaining parameters
 * null.
 */
package com.pelrotix.halo.ui.property

import com.pelrotix.halo.R

class NavigateToAvatarEditFromCreate(val fragment: PropertyCreateFragment): Function0<Unit> {
    override fun invoke() = fragment.getPresenter().navigate(R.id.action_propertyCreateFragment_to_editPropertyAvatarFragment, null, null)
}
