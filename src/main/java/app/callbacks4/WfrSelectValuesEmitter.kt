/*
 * Mirrors each spaces state into the location selector: the loading flag, the nicknames of all
 * available spaces as options, and the selected space's nickname.
 */
package app.callbacks4

import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import kotlinx.coroutines.flow.FlowCollector
import app.spaces.SpacesViewModel

class WfrSelectValuesEmitter(private val logic: WFRHomeFragment) : FlowCollector<SpacesViewModel.SpacesState> {
    override suspend fun emit(v: SpacesViewModel.SpacesState) {
        val binding = logic.binding.locationSelect
        binding.setLoading(v.isLoading)
        val spaces = v.availableSpaces
        val spaceNames = spaces.map { it.nickname }
        binding.selectValues = spaceNames
        // The selection is written only when it differs, so an unchanged selection is not set
        // again.
        if (binding.selectedValue != v.selectedSpace.nickname) {
            binding.selectedValue = v.selectedSpace.nickname
        }
    }
}
