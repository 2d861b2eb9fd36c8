/*
 * Neutral-button action for the GPS error dialog: it asks the view model to refresh coordinates,
 * then dismisses the dialog.
 */
package app.events

import android.content.DialogInterface
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel

class GpsErrorRefreshAction(private val viewModel: RvCoordinatesViewModel) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        viewModel.refreshCoordinates()
        dialogInterface.dismiss()
    }
}
