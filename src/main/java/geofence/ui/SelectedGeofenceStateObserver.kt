/*
 * Handles the Resource from creating a geofence. On success with data, it shows a toast and adopts
 * the new geofence's id and nickname. It then collects the checked option switches, 1 and 2, and
 * launches setup for that id and list on the IO dispatcher. Only after that does it attach the
 * switch listeners and toolbar actions. Error shows a toast. Other statuses only change the
 * loading indicator.
 */
package geofence.ui

import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.geofence.Geofence
import app.geofence.viewmodel.SelectedGeofenceSetup
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import java.util.ArrayList

class SelectedGeofenceStateObserver(val fragment: SelectedGeofenceFragment) :
    Function1<Resource<*>, Unit> {
    override fun invoke(resource: Resource<*>) {
        fragment.viewBinding.lsLoading.isVisible = resource.status == LoadState.LOADING

        when (resource.status) {
            LoadState.SUCCESS -> {
                // Null data on SUCCESS returns early, with no toast and no setup. The indicator is
                // already hidden.
                val geofence = resource.data as Geofence?

                geofence ?: return

                FragmentDialogs.showFormattedToast(
                    fragment,
                    R.string.geofence_create_success,
                    arrayOf(),
                    1
                )

                // Later option toggles and menu saves read this stored id.
                fragment.selectedGeofenceId = geofence.geofenceId

                fragment.viewBinding.toolbar.setTitle(geofence.nickname)

                // For example, both switches on gives [1, 2], only the second gives [2], and
                // neither gives an empty list.
                val geofences = ArrayList<Int>()

                if (fragment.viewBinding.optionOneSwitch.isChecked) {
                    geofences.add(1)
                }
                if (fragment.viewBinding.optionTwoSwitch.isChecked) {
                    geofences.add(2)
                }

                val geofence2 = fragment.selectedGeofenceViewModel
                val id = geofence.geofenceId

                geofence2.viewModelScope.launch(geofence2.dispatchers.io()) { SelectedGeofenceSetup(
                        geofence2,
                        id,
                        geofences
                    ).setup() }

                // Listeners are set after the checked states are read. Setting a listener does not
                // fire it for the current state, so only later toggles call loadGeofence or the
                // updater.
                fragment.viewBinding.optionOneSwitch.setOnCheckedChangeListener(GeofenceOptionOneListener(fragment))
                fragment.viewBinding.optionTwoSwitch.setOnCheckedChangeListener(GeofenceOptionTwoListener(fragment))

                fragment.setUpToolbarActions()
            }
            LoadState.ERROR -> {
                FragmentDialogs.showFormattedToast(
                    fragment,
                    R.string.geofence_create_error,
                    arrayOf(),
                    1
                )
            }
            else -> Unit
        }
    }
}
