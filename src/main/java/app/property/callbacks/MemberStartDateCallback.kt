/*
 * Stores the picked start date in the member fragment's startsAt and writes it to the start date
 * field using the pattern MMM d, yyyy, with month names from the default locale.
 */
package app.property.callbacks

import com.pelrotix.halo.databinding.FragmentPropertyMemberBinding
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import org.joda.time.DateTime

/**
 * Handles start date selection for member.
 */
class MemberStartDateCallback(
    private val binding: FragmentPropertyMemberBinding,
    private val fragment: PropertyMemberFragment
) : Function1<DateTime, Unit> {

    override fun invoke(date: DateTime) {
        fragment.startsAt = date
        binding.tvStartDate.setText(date.toString("MMM d, yyyy"))
    }
}
