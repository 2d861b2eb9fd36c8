/*
 * Applies a loaded list of geofence enforcements to the fragment. On success it stores the first
 * enforcement's id in the view model, logs it, checks the switches for its enforcement types and
 * then attaches the switch listeners. On error it shows a toast with the resource message.
 */
package geofence.ui

import app.geofence.Direction
import app.geofence.GeofenceEnforcement
import app.model.page.DataListWrapper
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import logging.Logger2
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class GeofenceListObserver(private val fragment: SelectedGeofenceFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            LoadState.SUCCESS -> {
                // If the data or its list is null or empty, the update stops here and no toggles
                // or listeners change.
                val dataListWrapper = resource.data as DataListWrapper<*>? ?: return
                val list = dataListWrapper.data?.takeIf { it.isNotEmpty() } ?: return

                val viewModel = fragment.selectedGeofenceViewModel
                // Only the first list element is read, and it must be a GeofenceEnforcement or the
                // cast throws.
                val enforcementId = (list[0] as GeofenceEnforcement).geofenceEnforcementId
                viewModel.address = enforcementId
                Logger2.logger.log(enforcementId)
                (list[0] as GeofenceEnforcement).enforcementTypes?.forEach {
                    when (it.enforcementTypeId) {
                        Direction.INBOUND -> {
                            fragment.viewBinding.optionTwoSwitch.isChecked = true
                        }

                        Direction.OUTBOUND -> {
                            fragment.viewBinding.optionOneSwitch.isChecked = true
                        }

                        else -> {} // Do nothing
                    }
                }
                // These listeners are attached after the initial checks, so those checks do not
                // reach the new listeners.
                fragment.viewBinding.optionOneSwitch.setOnCheckedChangeListener(
                    GeofenceOptionOneListener(
                        fragment
                    )
                )
                fragment.viewBinding.optionTwoSwitch.setOnCheckedChangeListener(
                    GeofenceOptionTwoListener(
                        fragment
                    )
                )
            }

            LoadState.ERROR -> {
                FragmentDialogs.showToast(
                    fragment,
                    R.string.geofence_enforcements_error,
                    arrayOf<Any?>(resource.message),
                    1
                )
            }

            else -> {} // Do nothing
        }
    }
}
