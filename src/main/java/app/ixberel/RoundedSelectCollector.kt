/*
 * Collector that mirrors spaces state into the location select: the loading indicator, the list of
 * space nicknames and the selected nickname.
 */
package app.ixberel

import app.spaces.SpacesViewModel
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import com.pelrotix.halo.ui.views.getSelectedValue
import com.pelrotix.halo.ui.views.setSelectValues
import com.pelrotix.halo.ui.views.setSelectedValue

class RoundedSelectCollector(
    private val fragment: DualBankControllerFragment
) : suspend (SpacesViewModel.SpacesState) -> Unit {

    override suspend fun invoke(state: SpacesViewModel.SpacesState) {


        val binding = fragment.binding

        binding.locationSelect.setLoading(state.isLoading)

        // Only nicknames reach the view, so two spaces with the same nickname show as identical
        // entries.
        val locations = state.availableSpaces.map { it.nickname }
        binding.locationSelect.setSelectValues(locations)

        // The selection is set only when it differs, so a state that changes only isLoading leaves
        // the current choice as it is.
        if(binding.locationSelect.getSelectedValue() != state.selectedSpace.nickname) {
            binding.locationSelect.setSelectedValue(state.selectedSpace.nickname)
        }
    }
}
