/*
 * Gives extra names to views of the temperature/humidity binding. Several names share one view, so
 * rivDeviceName is reached under four names and rsvLocation under two.
 */
package app.fragments

import com.pelrotix.halo.databinding.FragmentTempHumidityBinding

// The temperature/humidity screen's helpers read some of its views under these names.

val FragmentTempHumidityBinding.deviceNameInput get() = rivDeviceName

val FragmentTempHumidityBinding.nicknameInput get() = rivDeviceName

val FragmentTempHumidityBinding.firmwareInfo get() = manufacturerInfo

val FragmentTempHumidityBinding.spaceSelect get() = rsvLocation

val FragmentTempHumidityBinding.deviceSettings get() = resourcesAndRemove

/**
 * Returns the binding's root view, typed as the layout's root.
 */
val FragmentTempHumidityBinding.swipeRefresh get() = root

val FragmentTempHumidityBinding.toolbar get() = tbDevice

val FragmentTempHumidityBinding.iconItem get() = rivDeviceName

val FragmentTempHumidityBinding.searchBar get() = rivDeviceName

val FragmentTempHumidityBinding.spaceSelector get() = rsvLocation
