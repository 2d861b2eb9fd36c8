/*
 * Turns an AlertSound into its display title using the fragment's context, and fails if called
 * while the fragment has no context.
 */
package app.fragments

import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import device2.AlertSound

class TempHumiditySoundTitleProvider(
    private val fragment: TempHumidityFragment,
) : (AlertSound) -> String {

    override fun invoke(sound: AlertSound): String = sound.getTitle(fragment.requireContext())
}
