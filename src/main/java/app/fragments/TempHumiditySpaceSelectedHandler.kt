/*
 * Passes a selected space name with the fragment's registrationId to the sensor session, ignoring
 * the position argument.
 */
package app.fragments

import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

class TempHumiditySpaceSelectedHandler(
    private val fragment: TempHumidityFragment,
) : (String, Int) -> Unit {

    override fun invoke(space: String, position: Int) {
        fragment.tempHumidityViewModel.sensorSession.selectSpace(space, fragment.registrationId)
    }
}
