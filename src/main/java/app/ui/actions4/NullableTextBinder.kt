/*
 * Writes a string into nullableText, using the not-available string for null.
 */
package app.ui.actions4

import com.pelrotix.halo.databinding.HubDetailsBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment
import kotlin.jvm.functions.Function1

/**
 * Binder that displays the value or a "not available" placeholder.
 */
class NullableTextBinder(
    val binding: HubDetailsBinding,
    val fragment: HubDetailsFragment
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Non-string values throw ClassCastException rather than falling back.
        binding.nullableText.text = value as String? ?: fragment.getString(R.string.not_available)
    }
}
