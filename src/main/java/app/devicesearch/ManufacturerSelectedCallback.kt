/*
 * On a manufacturer pick, navigates from the fragment held in viewModel to
 * manufacturerDevicesFragment, passing the manufacturer's id and name as arguments.
 */
package app.devicesearch

import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import manufacturer.ManufacturerComplete

class ManufacturerSelectedCallback(
    val viewModel: ManufacturerDevicesFragment2
) : Function1<ManufacturerComplete, Unit> {

    override fun invoke(manufacturer: ManufacturerComplete) {
        androidx.navigation.fragment.NavHostFragment.findNavController(viewModel).navigate(R.id.manufacturerDevicesFragment, bundleOf(
            "manufacturer_id" to manufacturer.id,
            "manufacturer_name" to manufacturer.name
        ), null)
    }
}
