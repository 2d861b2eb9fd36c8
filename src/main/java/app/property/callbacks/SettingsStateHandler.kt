/*
 * Drives the hub source selector on the settings screen from a request state. Loading disables it.
 * Success fills it with formatted GPS source labels and sets its click action. An error shows a
 * toast.
 */
package app.property.callbacks

import android.widget.Toast
import kotlinx.coroutines.launch
import app.property.tasks.SelectMasterHub
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import androidx.lifecycle.viewModelScope

class SettingsStateHandler(private val fragment: PropertySettingsFragment) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        // Unlike the other result handlers, this cast is non-null, so a null state throws.
        val res = state as Resource<*>
        when (res.status) {
            LoadState.LOADING -> {
                fragment.binding.rsvHubSource.isEnabled = false
            }
            LoadState.SUCCESS -> {
                // The view model builds the options with the non-selected placeholder name passed
                // in; each one is then formatted by the fragment, in the same order.
                val formattedNames = fragment.propertyViewModel.buildGpsSourceOptions(fragment.getString(R.string.non_selected_gps_source_name))
                val displayNames = ArrayList<String>(formattedNames.size)
                for (reg in formattedNames) {
                    displayNames.add(fragment.formatGpsSourceLabel(reg))
                }
                // The master hub lookup starts only when there is at least one label, but the
                // selector is filled either way, even with an empty list.
                if (displayNames.isNotEmpty()) {
                    val viewModel = fragment.propertyViewModel
                    val propertyId = fragment.propertyId
                    // Starts the master hub lookup in the view model's scope
                    viewModel.viewModelScope.launch(viewModel.dispatchers.strings, block = SelectMasterHub(viewModel, propertyId, null))
                }
                val selectView = fragment.binding.rsvHubSource
                selectView.selectValues = displayNames
                selectView.onClickListenerAction = SelectActionLambda(selectView, fragment)
            }
            LoadState.ERROR -> {
                // A null message shows an empty toast.
                FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, res.message ?: "")
            }
            else -> {}
        }
    }
}
