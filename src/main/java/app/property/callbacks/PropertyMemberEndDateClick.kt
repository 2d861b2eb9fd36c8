/*
 * Click listener that opens a date picker starting at the fragment's endsAt value and sends the
 * chosen date to MemberEndDateCallback with the binding and fragment.
 */
package app.property.callbacks

import android.view.View
import com.pelrotix.halo.databinding.FragmentPropertyMemberBinding
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import ui.views.listeners.DatePickerFragment

class PropertyMemberEndDateClick(
    val binding: FragmentPropertyMemberBinding,
    val fragment: PropertyMemberFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val datePicker = DatePickerFragment(fragment.endsAt, MemberEndDateCallback(binding, fragment))
        // Shown on the parent fragment manager under its own tag, which differs from the
        // start-date picker's tag.
        datePicker.show(fragment.parentFragmentManager, "END_DATE_PICKER_TAG")
    }
}
