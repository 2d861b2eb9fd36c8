package app.devicesearch

import com.pelrotix.halo.databinding.FragmentSearchForDeviceBinding

// The device-category screen's views under the names its state handler reads.

/** The loading spinner. */
val FragmentSearchForDeviceBinding.progressBar get() = lsCategoriesLoading

/** The text that names the category whose compatible devices are listed. */
val FragmentSearchForDeviceBinding.compatibleDevicesText get() = tvDeviceList

/** The list of the category's devices. */
val FragmentSearchForDeviceBinding.deviceList get() = rvDeviceCategoriesAlerts

/** The divider that heads the list. */
val FragmentSearchForDeviceBinding.devicesHeader get() = vlistDivider
