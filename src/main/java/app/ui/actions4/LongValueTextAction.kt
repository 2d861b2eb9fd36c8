/*
 * Observer that writes an optional long into the long value text view as a decimal string.
 */
package app.ui.actions4

import com.pelrotix.halo.databinding.HubDetailsBinding
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment

class LongValueTextAction constructor(
    private val binding: HubDetailsBinding, fragment: HubDetailsFragment
) : Function1<Long?, Unit> {
    override fun invoke(value: Long?) {
        // A null value shows as "null" and 5000 shows as "5000".
        with(binding.longValueText){ text = value.toString()
        }
    }
}
