/*
 * Formats a pair of Doubles into the gps_hub string for the GPS coordinates view.
 */
package app.ui.actions4

import com.pelrotix.halo.databinding.HubDetailsBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment
import kotlin.jvm.functions.Function1

/**
 * Binder for GPS coordinates.
 */
class GpsCoordinatesBinder(
    val binding: HubDetailsBinding,
    val fragment: HubDetailsFragment
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // A null pair or a null component gets no placeholder; each one becomes the text "null"
        // through toString.
        val pair = value as Pair<*, *>?
        binding.gpsCoordinates.text = fragment.getString(
            R.string.gps_hub,
            (pair?.first as Double?).toString(),
            (pair?.second as Double?).toString()
        )
    }
}
