/*
 * Reacts to the Resource result of a device connect on a DeviceConnectAddFragment. On SUCCESS it
 * asks the property view model for GPS source options; if there are any and a property is
 * selected, it launches SelectMasterHub on the view model's IO dispatcher, otherwise it shows the
 * "No Master Hub set" dialog. On ERROR it toasts the message and shows the same dialog, while
 * LOADING does nothing.
 */
package app.devicesearch

import androidx.lifecycle.viewModelScope
import app.property.tasks.SelectMasterHub
import app.util2.LoadState
import app.util2.Resource
import app.util2.showToast
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import kotlinx.coroutines.launch

class DeviceConnectResultHandler(private val fragment: DeviceConnectAddFragment) :

    (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        fun onDeviceConnectResult(registrationModel: Resource<Any?>) {

            when (registrationModel.status) {

                LoadState.LOADING -> {}

                LoadState.SUCCESS -> {

                    // An empty option list sends control to the error dialog instead of selecting
                    // a hub.
                    if (fragment.propertyViewModel.buildGpsSourceOptions(
                            fragment.getString(
                                R.string.non_selected_gps_source_name
                            )
                        ).isNotEmpty()
                    ) {

                        // If no property id is stored, nothing happens at all: no launch and no
                        // dialog.
                        fragment.getMainViewModel().preferencesStorage.getSelectedPropertyId()?.apply {

                            val model = fragment.propertyViewModel
                            // The stored property id is the apply receiver (this) and becomes
                            // SelectMasterHub's second argument.
                            model.viewModelScope.launch(model.dispatchers.io(), block = SelectMasterHub(model, this, null))
                        }
                    } else {

                        DeviceConnectAddFragment.showRegistrationErrorDialog(
                            fragment, "No Master Hub set"
                        )
                    }
                }

                LoadState.ERROR -> {

                    // A null message becomes an empty toast text.
                    showToast(
                        1, fragment, message = registrationModel.message ?: ""
                    )
                    DeviceConnectAddFragment.showRegistrationErrorDialog(
                        fragment, "No Master Hub set"
                    )
                }

                else -> {}
            }
        }

        // Unchecked cast: a value that is not a Resource throws here.
        val param1 = p1 as Resource<Any?>
        onDeviceConnectResult(param1)
    }
}
