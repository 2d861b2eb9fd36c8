/*
 * Click listener that opens a date picker starting at the fragment's startsAt value and sends the
 * chosen date to MemberStartDateCallback together with the binding and fragment.
 */
package app.property.callbacks

import android.view.View
import com.pelrotix.halo.databinding.FragmentPropertyMemberBinding
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import ui.views.listeners.DatePickerFragment

class PropertyMemberStartDateClick(
    val binding: FragmentPropertyMemberBinding,
    val fragment: PropertyMemberFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val datePicker = DatePickerFragment(fragment.startsAt, MemberStartDateCallback(binding, fragment))
        // Shown on the parent fragment manager under a tag that differs from the end-date picker's
        // tag.
        datePicker.show(fragment.parentFragmentManager, "START_DATE_PICKER_TAG")
    }

}
