/*
 * Reacts to load-state updates of the GPS source list on the property settings screen. On success
 * it rebuilds the view model's gpsSourcesCache with a "none" placeholder first and the
 * API-provided registrations after it. It then formats a label for each entry, starts the
 * SelectGpsSource task and gives the labels to the GPS source selector. Loading disables the
 * selector, and an error shows a toast.
 */
package app.property.callbacks

import androidx.lifecycle.viewModelScope
import app.model.page.DataListWrapper
import app.model3.Registration
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import kotlinx.coroutines.launch
import app.util2.FragmentDialogs
import app.util2.Resource
import app.util2.LoadState.ERROR
import app.util2.LoadState.LOADING
import app.util2.LoadState.SUCCESS
import app.property.tasks.SelectGpsSource

class SettingsStatusHandler(val fragment: PropertySettingsFragment) : (Resource<*>) -> Unit {
    override fun invoke(it: Resource<*>) {
        when (it.status) {
            SUCCESS -> {
                fragment.propertyViewModel.let { vm ->
                    val formattedSourceLabels: ArrayList<String> = ArrayList()
                    // The placeholder's nickname comes from this string resource. It carries the
                    // same "NONE_GPS_SOURCE" marker that GpsSourceSelectedHandler checks so it can
                    // show the nickname.
                    val nonSelectedLabel = fragment.getString(R.string.non_selected_gps_source_name)

                    // Clear and rebuild the cache
                    vm.gpsSourcesCache.clear()

                    // Add option for "None" source
                    nonSelectedLabel?.let { label ->
                        Registration("", "NONE_GPS_SOURCE", label, 0.1F, null, null, null, null)
                            .run { vm.gpsSourcesCache.add(this) }
                    }

                    // Add API provided GPS sources (if any)
                    vm.gpsSourcesResult.value?.data?.let { list: DataListWrapper<Registration>? ->
                        list?.data?.forEach { vm.gpsSourcesCache.add(it) }
                    }

                    // Labels are built in cache order, so label i describes gpsSourcesCache[i].
                    // For example, two API sources give three labels, with the placeholder first.
                    vm.gpsSourcesCache.forEach { reg -> formattedSourceLabels.add(PropertySettingsFragment.formatGpsSourceLabel(fragment, reg)) }

                    // Because the placeholder is added first, this list is non-empty even when the
                    // API returned no sources, so the task still runs then. It runs on
                    // vm.dispatchers.strings within the view model's scope.
                    if(formattedSourceLabels.isNotEmpty()) {
                        vm.viewModelScope.launch(
                            vm.dispatchers.strings,
                            block = SelectGpsSource(vm, fragment.propertyId)
                        )
                    }

                    fragment.binding.rsvGpsSource.apply {
                        selectValues = formattedSourceLabels
                        // The click action is a lambda that runs on each click, so every click
                        // passes a new ItemSelectLambda for the fragment to showPopup.
                        onClickListenerAction = { showPopup(ItemSelectLambda(fragment)) }
                    }
                }
            }
            LOADING -> {
                // Only disables the selector. Statuses other than the three handled ones fall
                // through to the empty branch and change nothing.
                fragment.binding.rsvGpsSource.isEnabled = false
            }
            ERROR -> {
                // Shows the resource's message as a toast, with the leading 1 passed as is to
                // FragmentDialogs.showToast.
                FragmentDialogs.showToast(1, fragment, it.message ?: "")
            }
            else -> {}
        }
    }
}
