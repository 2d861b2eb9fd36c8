/*
 * Observer for the tower lookup result on the scan setup fragment. A SUCCESS result whose tower
 * has stations is stored in the shared home view model, starts the channel scan and navigates to
 * the channel scan screen. A missing or empty tower shows an error dialog instead. An ERROR result
 * shows a non-cancelable dialog with the message. Both outcomes first dismiss the dialog saved by
 * DialogCaptureAction, and other states are ignored.
 */
package app.lornelin

import app.tower.Tower
import app.util2.LoadState
import app.util2.Resource
import app.util2.FragmentDialogs
import com.mapbox.geojson.Point
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoScanSetupFragment
import logging.Logger2

class ScanResultHandler(private val fragment: AlbevoScanSetupFragment) : (Any?) -> Unit {
    override fun invoke(scanResult: Any?) {
        // The unchecked cast throws if anything other than a Resource arrives, including null.
        val result = scanResult as Resource<*>
        when (result.status) {
            LoadState.SUCCESS -> {
                // The safe call skips the dismissal when no dialog was captured.
                fragment.alertDialog?.dismiss()
                val tower = result.data as Tower?
                if (tower != null && !tower.stations.isEmpty()) {
                    val homeViewModel =
                        fragment.homeViewModel
                    // Old channel counts are cleared before the new tower is stored. postValue
                    // delivers these updates to observers later, on the main thread.
                    homeViewModel.channelCountsLiveData.postValue(null)
                    homeViewModel.scanData = tower
                    // The tower's coordinates become the last location, passed longitude first as
                    // Point.fromLngLat expects.
                    homeViewModel.lastLocationLiveData.postValue(
                        Point.fromLngLat(
                            tower.longitude,
                            tower.latitude
                        )
                    )
                    // The scan is started before navigating, so the channel scan screen opens with
                    // it already running.
                    fragment.homeViewModel
                        .startChannelScan()
                    fragment.navController
                        .navigate(
                            R.id.action_albevoScanSetupFragment_to_AlbevoChannelScanMainFragment,
                            null,
                            null
                        )
                } else {
                    fragment.showOtaErrorDialog()
                }
            }

            LoadState.ERROR -> {
                fragment.alertDialog?.dismiss()
                Logger2.tree.log("Error msg: " + result.message)
                // A null message is only logged and shows no dialog.
                result.message?.let {
                    val title = fragment.getString(R.string.tower_data_error)
                    val message = fragment.getString(
                        R.string.titan_data_error,
                        it
                    )
                    val okText = fragment.getString(R.string.dialog_ok)
                    FragmentDialogs.showConfirmDialog(
                        fragment,
                        title,
                        message,
                        okText,
                        DismissDialogActionD,
                        isCancelable = false
                    )
                }
            }

            else -> {}
        }
    }
}
