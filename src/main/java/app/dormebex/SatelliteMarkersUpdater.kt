/*
 * Observes satellite state and rebuilds the AR view's markers on every change. Each satellite with
 * location details becomes an inflated label view, wrapped in an OrbitCamera at its azimuth and
 * elevation. Satellites without location details are dropped.
 */
package app.dormebex

import app.geometry.OrbitCamera
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.LayoutSatelliteBinding
import providers.ProviderEntity

internal class SatelliteMarkersUpdater(
    private val fragment: DormeBexFragment
) : androidx.lifecycle.Observer<Resource<ProviderEntity?>> {

    override fun onChanged(satelliteList: Resource<ProviderEntity?>) {

        // A null anywhere in this chain yields null, which orEmpty turns into an empty list,
        // clearing all markers.
        val markers = satelliteList?.data?.satellites?.data?.map {
            val locationDetails = it.locationDetails

            if (locationDetails != null) {
                val binding =
                    LayoutSatelliteBinding.inflate(fragment.layoutInflater, null, false)
                val sat = binding.root

                // Values are truncated by toInt, so an azimuth of 123.9 shows as 123.
                binding.tvDegrees.text =
                    "${locationDetails.orbital.toInt()}°\n" +
                            "${fragment.getString(R.string.az)}: ${locationDetails.azimuth.toInt()}\n" +
                            "${fragment.getString(R.string.el)}: ${locationDetails.elevation.toInt()}"

                OrbitCamera(
                    locationDetails.azimuth.toFloat(),
                    locationDetails.elevation.toFloat(),
                    sat
                )
            }
            else null

        }?.filterNotNull()

        fragment.binding.arView.setMarkers(markers.orEmpty())
    }
}
