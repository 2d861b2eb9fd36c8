/*
 * Observer that writes an optional integer into the integer text view as a decimal string.
 */
package app.ui.actions4

import com.pelrotix.halo.databinding.HubDetailsBinding
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment

class IntegerTextAction constructor(
        private val binding: HubDetailsBinding, fragment: HubDetailsFragment
) : Function1<Int?, Unit> {
    override fun invoke(value: Int?) {
        // Kotlin's nullable toString gives text for null too, so 42 shows "42" and null shows
        // "null".
        with(binding.integerText){ text = value.toString()
        }
    }
}
