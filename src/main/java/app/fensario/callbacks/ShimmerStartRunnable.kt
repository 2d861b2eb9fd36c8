/*
 * Puts the home screen into a loading state when the ODU is not connected. For each section, it
 * shows and starts a shimmer placeholder and hides the matching content with INVISIBLE, so the
 * layout keeps its space. When isOduConnected is true, it does nothing.
 */
package app.fensario.callbacks

import android.view.View
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class ShimmerStartRunnable(private val fragment: FensarioHomeFragment) : Runnable {
    override fun run() {
        if (!fragment.isOduConnected) {
            fragment.binding.run {
                // ODU card shimmers
                shimmerODUStatus.shimmerLayout.setVisibility(View.VISIBLE)
                shimmerODUStatus.shimmerLayout.startShimmer()
                // Each block follows the same order: show the shimmer, start its animation, then
                // hide the real row.
                oduStatusRow.setVisibility(View.INVISIBLE)

                shimmerFirmwareVersion.shimmerLayout.setVisibility(View.VISIBLE)
                shimmerFirmwareVersion.shimmerLayout.startShimmer()
                firmwareVersionRow.setVisibility(View.INVISIBLE)

                shimmerMotorAngles.shimmerLayout.setVisibility(View.VISIBLE)
                shimmerMotorAngles.shimmerLayout.startShimmer()
                motorAnglesRow.setVisibility(View.INVISIBLE)

                shimmerSatelliteInfo.shimmerLayout.setVisibility(View.VISIBLE)
                shimmerSatelliteInfo.shimmerLayout.startShimmer()
                satelliteInfoRow.setVisibility(View.INVISIBLE)
                // Network shimmers
                shimmerDataConnection.shimmerLayout.setVisibility(View.VISIBLE)
                shimmerDataConnection.shimmerLayout.startShimmer()
                dataConnections.container.setVisibility(View.INVISIBLE)

                shimmerCloudConnection.shimmerLayout.setVisibility(View.VISIBLE)
                shimmerCloudConnection.shimmerLayout.startShimmer()
                cloudServices.layoutContainer.setVisibility(View.INVISIBLE)

                // The pairing is crossed here: shimmerFirmwareInfo covers manufacturerInfo, and
                // shimmerManufacturerInfo covers firmwareInfo. This matches IduInfoUpdater, which
                // hides shimmerManufacturerInfo after filling firmwareInfo.
                shimmerFirmwareInfo.shimmerLayout.setVisibility(View.VISIBLE)
                shimmerFirmwareInfo.shimmerLayout.startShimmer()
                manufacturerInfo.rootContainer.setVisibility(View.INVISIBLE)

                shimmerManufacturerInfo.shimmerLayout.setVisibility(View.VISIBLE)
                shimmerManufacturerInfo.shimmerLayout.startShimmer()
                firmwareInfo.rootContainer.setVisibility(View.INVISIBLE)

            }
        }
    }
}
