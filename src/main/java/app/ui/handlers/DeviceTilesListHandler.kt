/*
 * Switches the device tiles screen between its list and header text, based on whether the incoming
 * list has any entries.
 */
package app.ui.handlers

import android.view.View
import app.device.DeviceComplete
import com.pelrotix.halo.ui.designsystem.DeviceTilesFragment

class DeviceTilesListHandler(val fragment: DeviceTilesFragment) : (List<DeviceComplete>) -> Unit{
    override fun invoke(tiles: List<DeviceComplete>) {
        // On an empty list the adapter is not updated, so it keeps its previous items while the
        // list is hidden.
        if (tiles.size == 0){
            val listSection = fragment.viewBinding.listSection
            listSection.recyclerView.visibility = View.GONE
            listSection.headerText.visibility = View.VISIBLE
        }
        else{

            // The list is submitted before the list is made visible, so the adapter receives the
            // new items before it is shown.
            fragment.adapter.submitList(tiles)
            val listSection = fragment.viewBinding.listSection
            listSection.recyclerView.visibility = View.VISIBLE
            listSection.headerText.visibility = View.GONE
        }
    }
}
