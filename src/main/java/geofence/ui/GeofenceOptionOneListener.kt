/*
 * Reacts to the first option switch of the selected geofence. Checking it calls loadGeofence with
 * option 1 and the current geofence id. Unchecking launches an updater for option 1 on the view
 * model's IO dispatcher.
 */
package geofence.ui

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.geofence.viewmodel.SelectedGeofenceUpdater
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment

class GeofenceOptionOneListener(val fragment: SelectedGeofenceFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            fragment.selectedGeofenceViewModel.loadGeofence(1, fragment.selectedGeofenceId)
        } else {
            val selectedGeofenceViewModel = fragment.selectedGeofenceViewModel
            // The id is copied before launch, so the coroutine uses the value from the moment of
            // the toggle.
            val selectedGeofenceId = fragment.selectedGeofenceId
            selectedGeofenceViewModel.viewModelScope.launch(selectedGeofenceViewModel.dispatchers.io()) { SelectedGeofenceUpdater(selectedGeofenceId, selectedGeofenceViewModel, 1).update() }
        }
    }
}
