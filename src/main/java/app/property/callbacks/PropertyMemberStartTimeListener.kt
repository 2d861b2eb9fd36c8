/*
 * Time-picker callback that stores the chosen start time on the member fragment and then shows it
 * in the start-time label.
 */
package app.property.callbacks

import com.pelrotix.halo.databinding.FragmentPropertyMemberBinding
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import org.joda.time.DateTime

class PropertyMemberStartTimeListener(
    private val binding: FragmentPropertyMemberBinding,
    private val fragment: PropertyMemberFragment
) : (DateTime) -> Unit {
    override fun invoke(selectedTime: DateTime) {
        fragment.startsAt = selectedTime
        // The pattern gives 12-hour time with an AM/PM marker, so 09:30 is shown as 09:30 AM.
        val newTimeString = selectedTime.toString("hh:mm a")
        binding.startTime.text = newTimeString
    }
}
