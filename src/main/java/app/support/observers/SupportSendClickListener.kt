/*
 * Handles the send click by copying the current field values into FieldValues. It then reads both
 * error texts from the fragment. Finally it runs ValidateSupportRequestAction in the view model's
 * scope on dispatchers.strings, passing the view model, the values and those messages.
 */
package app.support.observers

import android.view.View
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.support.SupportFragment
import app.support.actions.FieldValues
import app.support.actions.ValidateSupportRequestAction
import com.pelrotix.halo.databinding.FragmentSupportBinding
import kotlinx.coroutines.launch

class SupportSendClickListener(private val binding: FragmentSupportBinding, private val fragment: SupportFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val binding: FragmentSupportBinding = binding
        val f = fragment
        // The values are read on the click thread before the coroutine starts, so later edits do
        // not change what is validated.
        val values = FieldValues(
            typeName = binding.rsvRequestType.selectedValue,
            summary = binding.summary.inputValue,
            description = binding.description.inputValue,
            componentName = binding.component.selectedValue,
            impactName = if (binding.rsvImpact.selectValues.isEmpty()) null else binding.rsvImpact.selectedValue,
            email = binding.email.inputValue
        )
        with(f.viewModel) {
            // The strings are resolved here, before launching, so the action receives plain text
            // instead of reading fragment resources itself.
            val fillAllFieldsError = f.getString(R.string.support_fill_all_fields)
            val invalidEmailError = f.getString(R.string.support_email_invalid)
            viewModelScope.launch(dispatchers.strings) {
                ValidateSupportRequestAction(
                    viewModel = this@with,
                    input = values,
                    missingFieldsMessage = fillAllFieldsError,
                    invalidFormatMessage = invalidEmailError
                )()
            }
        }
    }
}
