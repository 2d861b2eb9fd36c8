/*
 * Time-picker callback that stores the chosen end time on the member fragment and then shows it in
 * the end-time label.
 */
package app.property.callbacks

import com.pelrotix.halo.databinding.FragmentPropertyMemberBinding
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import org.joda.time.DateTime

class PropertyMemberEndTimeListener(
    private val binding: FragmentPropertyMemberBinding,
    private val fragment: PropertyMemberFragment
) : (DateTime) -> Unit {
    override fun invoke(selectedTime: DateTime) {
        fragment.endsAt = selectedTime
        // The pattern gives 12-hour time with an AM/PM marker, so 14:05 is shown as 02:05 PM.
        val newTimeString = selectedTime.toString("hh:mm a")
        binding.endTime.text = newTimeString
    }
}
