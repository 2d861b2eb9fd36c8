/*
 * Shows a nullable Long as decimal text in longValueView.
 */
package app.ui.actions4

import com.pelrotix.halo.databinding.HubDetailsBinding
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment
import kotlin.jvm.functions.Function1

/**
 * Binder for long-valued inputs.
 */
class LongValueBinder(
    val binding: HubDetailsBinding,
    fragment: HubDetailsFragment
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // A null value renders as the text "null", not as a placeholder.
        binding.longValueView.text = (value as Long?).toString()
    }
}
