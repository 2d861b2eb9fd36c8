package app.ui.handlers

import com.pelrotix.halo.databinding.FragmentAlbevoScanSetupBinding
import com.pelrotix.halo.databinding.FragmentAlbevoScanSetupUseAddressBinding

// The antenna scan setup's views under the names its set-up click handler gives them.

/** The address form: whether to search by address, and the address typed in. */
val FragmentAlbevoScanSetupBinding.addressLayout get() = useAddress
val FragmentAlbevoScanSetupUseAddressBinding.addressSwitch get() = smUseAddress
val FragmentAlbevoScanSetupUseAddressBinding.streetInput get() = rivStreet
val FragmentAlbevoScanSetupUseAddressBinding.cityInput get() = rivCity
val FragmentAlbevoScanSetupUseAddressBinding.stateInput get() = rivState
val FragmentAlbevoScanSetupUseAddressBinding.zipInput get() = rivPostal
