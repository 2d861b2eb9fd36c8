/*
 * Mirrors a spaces state into the device page's location selector: its loading flag, the nicknames
 * of all available spaces as options, and the selected space.
 */
package app.voice.callbacks

import app.spaces.SpacesViewModel
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

class SelectOptionsCollector(private val fragment: HaloVoiceDeviceFragment) {
    fun update(spacesState: SpacesViewModel.SpacesState) {
        val isLoading = spacesState.isLoading
        val location = fragment.binding.location
        location.setLoading(isLoading)
        val nickName = spacesState.availableSpaces.map { it.nickname }
        location.setSelectValues(nickName)
        val selectedValue = location.getSelectedValue()
        val selectedSpace = spacesState.selectedSpace
        // Calls setSelectedValue only when the shown value differs, avoiding a redundant update on
        // repeated emissions of the same space.
        if (selectedValue != selectedSpace.nickname) {
            location.setSelectedValue(selectedSpace.nickname)
        }
    }
}
