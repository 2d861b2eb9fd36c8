/*
 * Writes the antenna's current elevation, divided by 100, into the raise screen's elevation label
 * through the current_elevation_value format string.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment

class ElevationHandler(private val fragment: FensarioRaiseAntennaFragment) :
    (CurrentAngles?) -> Unit {
        override fun invoke(currentAngles: CurrentAngles?) {
            // A null reading is ignored and leaves the last value on screen.
            currentAngles?.let { angles ->
                fragment.binding.elevationValue.text = fragment.getString(
                    R.string.current_elevation_value,
                    (angles.elevation / 100).toString()
                )
            }
        }
    }
