/*
 * Draws the map-pin avatar for the currently selected property. It recomposes whenever the home
 * view model's selected-property state changes.
 */
package com.pelrotix.halo.ui.geo.sytarix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.dropdown.mapPinRvAvatar
import app.home.tasks.SelectedPropertyInfo
import com.pelrotix.halo.domain.property.AvatarSource

@Composable
fun FindMyRvContent(fragment: FindMyRvFragment) {
    var selectedPropertyInfo = fragment.homeViewModel.selectedProperty.collectAsState()
    val property: AvatarSource =
        (selectedPropertyInfo.value as SelectedPropertyInfo).propertyAvatar
    val imageLoader = fragment.imageLoader
    mapPinRvAvatar(property, imageLoader)
}
