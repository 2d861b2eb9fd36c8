/*
 * Drives the connect-and-add screen from a loading resource. Loading shows progress, error shows
 * the not-found views and dialog, and success fills the device row and starts the discovery that
 * its connectivity mode and family name select. On success the device is stored as pendingDevice
 * before any scan starts, and the scan-result observers read its type and name. For most families
 * the scan starts only after a permission chain. Each call runs only the check for the first
 * missing permission, and the scan starts only in a call that finds every permission in the chain
 * granted.
 */
package app.devicesearch

import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import kotlinx.coroutines.launch
import app.device.DeviceComplete
import logging.Logger2 as Logger
import app.property.tasks.LoadMasterHub
import app.util2.Resource
import app.util2.LoadState
import app.util2.SensorIconMapper
import voice.discoveredDevicesCollector
import voice.NoOpCallback

class DeviceConnectAddStateObserver(
    private val fragment: DeviceConnectAddFragment
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        with(fragment) {
            when (resource.status) {
                // While the lookup runs, shows progress and the searching text and hides the
                // device row.
                LoadState.LOADING -> {
                    viewBinding.progress.visibility = View.VISIBLE
                    setDeviceItemVisible(false)
                    viewBinding.statusText.text = getString(R.string.searching_for_compatible_devices)
                }
                LoadState.SUCCESS -> {
                    (resource.data as DeviceComplete?)?.let { device ->
                        pendingDevice = device
                        viewBinding.statusText.text = getString(R.string.select_a_device)
                        viewBinding.deviceItem.run {
                            tvDeviceName.text = device.displayName
                            tvDeviceMac.text = device.macAddress
                            // A device with no type gets the support icon instead of a mapped one.
                            val type = device.type
                            if (type != null) {
                                ivDeviceIcon.setImageResource(SensorIconMapper.getIcon(type.id))
                            } else {
                                ivDeviceIcon.setImageResource(R.drawable.ic_support)
                            }
                        }
                        // Modes 1 and 2 choose a discovery path by family name. Any other mode,
                        // such as -1, starts nothing, and so does a family name not listed under
                        // its mode.
                        when (connectivityMode) {
                            1 -> {
                                when (deviceFamilyName) {
                                    "FENSARIO" -> {
                                        // From API 31 (S) the chain checks Bluetooth connect, then
                                        // Bluetooth scan, then location. For example, if connect
                                        // is granted and scan is missing, only the scan check runs
                                        // and no scan starts. Older versions check location alone.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            if (!connectViewModel.permissionViewModel.hasBluetoothConnect()) {
                                                checkBluetoothConnectPermission()
                                            }  else if (!connectViewModel.permissionViewModel.hasBluetoothScan()) {
                                                checkBluetoothScanPermission()
                                            } else if (!connectViewModel.permissionViewModel.hasLocation()) {
                                                checkLocationPermission()
                                            } else {
                                                // The device manager is initialised with the
                                                // activity right before every scan start in these
                                                // branches.
                                                PelrotixDeviceManager.init(requireActivity())
                                                fensarioViewModel.startScan()
                                            }

                                        } else {
                                            if (!connectViewModel.permissionViewModel.hasLocation()) {
                                                checkLocationPermission()
                                            } else {
                                                PelrotixDeviceManager.init(requireActivity())
                                                fensarioViewModel.startScan()
                                            }
                                        }

                                    }

                                    "RVHALO" -> {
                                        // This family has no permission chain here. A collector
                                        // for discovered devices is launched in the view model's
                                        // scope on its IO dispatcher. Then a network scan starts
                                        // with a completion callback that does nothing.
                                        val model = haloVoiceViewModel
                                        model.viewModelScope.launch(model.dispatchers.io(), block = { discoveredDevicesCollector(model) })
                                        PelrotixDeviceManager.startNetworkScan(
                                            onCompletion = NoOpCallback
                                        )
                                    }

                                    "WINEGRD" -> {
                                        // Same permission order as FENSARIO. Only the scanning view
                                        // model differs.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            if (!connectViewModel.permissionViewModel.hasBluetoothConnect()) {
                                                checkBluetoothConnectPermission()
                                            } else if (!connectViewModel.permissionViewModel.hasBluetoothScan()) {
                                                checkBluetoothScanPermission()
                                            } else if (!connectViewModel.permissionViewModel.hasLocation()) {
                                                checkLocationPermission()
                                            } else {
                                                PelrotixDeviceManager.init(requireActivity())
                                                albevoViewModel.startScan()
                                            }
                                        } else {
                                            if (!connectViewModel.permissionViewModel.hasLocation()) {
                                                checkLocationPermission()
                                            } else {
                                                PelrotixDeviceManager.init(requireActivity())
                                                albevoViewModel.startScan()
                                            }
                                        }
                                    }

                                    "GPPWM3S" -> {
                                        // Same permission chain as above, ending in the
                                        // single-bank view model's scan.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            if (!connectViewModel.permissionViewModel.hasBluetoothConnect()) {
                                                checkBluetoothConnectPermission()
                                            } else if (!connectViewModel.permissionViewModel.hasBluetoothScan()) {
                                                checkBluetoothScanPermission()
                                            } else if (!connectViewModel.permissionViewModel.hasLocation()) {
                                                checkLocationPermission()
                                            } else {
                                                PelrotixDeviceManager.init(requireActivity())
                                                singleBankViewModel.startScan()
                                            }
                                        } else {
                                            if (!connectViewModel.permissionViewModel.hasLocation()) {
                                                checkLocationPermission()
                                            } else {
                                                PelrotixDeviceManager.init(requireActivity())
                                                singleBankViewModel.startScan()
                                            }
                                        }
                                    }

                                    "GPPWM3D" -> {
                                        // Same permission chain again, ending in the dual-bank
                                        // view model's scan.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            if (!connectViewModel.permissionViewModel.hasBluetoothConnect()) {
                                                checkBluetoothConnectPermission()
                                            } else if (!connectViewModel.permissionViewModel.hasBluetoothScan()) {
                                                checkBluetoothScanPermission()
                                            } else if (!connectViewModel.permissionViewModel.hasLocation()) {
                                                checkLocationPermission()
                                            } else {
                                                PelrotixDeviceManager.init(requireActivity())
                                                dualBankViewModel.startScan()
                                            }
                                        } else {
                                            if (!connectViewModel.permissionViewModel.hasLocation()) {
                                                checkLocationPermission()
                                            } else {
                                                PelrotixDeviceManager.init(requireActivity())
                                                dualBankViewModel.startScan()
                                            }
                                        }
                                    }

                                    "HALOHUB" -> {
                                        // Only this family clears settingsOpened, and it does so
                                        // on every success before the permission chain runs.
                                        settingsOpened = false
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            if (!connectViewModel.permissionViewModel.hasBluetoothConnect()) {
                                                checkBluetoothConnectPermission()
                                            } else if (!connectViewModel.permissionViewModel.hasBluetoothScan()) {
                                                checkBluetoothScanPermission()
                                            } else if (!connectViewModel.permissionViewModel.hasLocation()) {
                                                checkLocationPermission()
                                            } else {
                                                PelrotixDeviceManager.init(requireActivity())
                                                hubViewModel.startScan()
                                            }
                                        } else {
                                            if (!connectViewModel.permissionViewModel.hasLocation()) {
                                                checkLocationPermission()
                                            } else {
                                                PelrotixDeviceManager.init(requireActivity())
                                                hubViewModel.startScan()
                                            }
                                        }
                                    }
                                }
                            }
                            2 -> {
                                when (deviceFamilyName) {
                                    "HALOCTC",
                                    "HALOSEN",
                                    "HALOMTN",
                                    "HALOWTR",
                                    "HALOTMP" -> {
                                        // The listed sensor families need the selected property
                                        // key. Without one, only an error is logged and nothing
                                        // loads.
                                        val propertyKey = connectViewModel.propertyRM.getSelectedPropertyKey()
                                        if (propertyKey != null) {
                                            val model = propertyViewModel
                                            // LoadMasterHub runs as the coroutine body on the IO
                                            // dispatcher, taking the view model, the key and null.
                                            model.viewModelScope.launch(model.dispatchers.io(), block = LoadMasterHub(model, propertyKey, null))
                                        } else {
                                            Logger.e("Null property")
                                        }
                                    }
                                    "HALOFOB" -> {
                                        // Starts a Bluetooth device scan on the voice view model,
                                        // with no permission check here.
                                        haloVoiceViewModel.scanBluetoothDevices()
                                    }
                                    else -> {
                                        // Any mode 2 family not listed above only logs its family
                                        // name.
                                        Logger.e(deviceFamilyName)
                                    }
                                }
                            }
                        }
                    }

                    // Runs on every success, with or without a payload: connection status returns
                    // to 0 and the device row is shown.
                    addViewModel.connectionStatus.value = 0
                    setDeviceItemVisible(true)
                }
                LoadState.ERROR -> {
                    // Shows the not-found panel, hides the found list, opens the not-found dialog
                    // and hides the device row. Other load states change nothing.
                    viewBinding.clNotFound.visibility = View.VISIBLE
                    viewBinding.svFoundDevices.visibility = View.GONE
                    showDeviceNotFoundDialog()
                    setDeviceItemVisible(false)
                }
                else -> {
                }
            }
        }
    }
}
