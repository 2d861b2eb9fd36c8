/*
 * Runs one of three actions on click, chosen by the constructor id: id 0 loads a single item on
 * the API test screen, id 1 opens a date picker on the device registration screen, and any other
 * id opens the resources screen for the voice device's model number. Each branch casts the
 * fragment to the type it expects.
 */
package app.ui.handlers

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.ui.registration.DateSelectedHandler
import app.ui.registration.DateSelectionListener
import app.util.api.UtilApiConfig
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment must be ApiTestFragment for id 0, RegisterDeviceFragment for id 1 and
 * HaloVoiceDeviceFragment for any other id, or the click throws ClassCastException.
 */
class MultiActionClickListener(val fragment: Fragment, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(id) {
            0 -> {
                val model = (fragment as ApiTestFragment).viewModel
                val query = UtilApiConfig()
                val items = query.Items()
                // These appends add four comma-terminated names to include in a fixed order, each
                // read fresh from the query before it is extended.
                UtilApiConfig.setInclude(query, query.include + "formattingRules,")
                UtilApiConfig.setInclude(query, query.include + "subcategory.category,")
                UtilApiConfig.setInclude(query, query.include + "unitOfMeasure,")
                UtilApiConfig.setInclude(query, query.include + "values,")
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.loadItem(1, items)
                }
            }
            1 -> {
                val registerFragment = fragment as RegisterDeviceFragment
                val connectHomeViewModel = registerFragment.connectHomeViewModel
                // only dates up to today can be picked
                val constraints = CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.now())
                    .build()
                // The picker is built from the constraints above, so the user cannot select future
                // dates.
                val picker = MaterialDatePicker.Builder.datePicker()
                    .setCalendarConstraints(constraints)
                    .build()

                // The picker instance's toString() serves as the fragment manager tag, and the
                // activity's manager hosts the dialog.
                picker.show(
                    registerFragment.requireActivity().supportFragmentManager,
                    picker.toString()
                )
                // The chosen date is handed to a handler that holds the registration binding and
                // fragment. Registering it right after show() is early enough, because the user
                // can confirm only after the dialog appears.
                val dateSelectionListener = DateSelectionListener(DateSelectedHandler(registerFragment.binding, registerFragment))
                picker.addOnPositiveButtonClickListener(dateSelectionListener)

                // The keyboard is hidden so it does not cover the picker dialog.
                RegisterDeviceFragment.hideKeyboard(registerFragment.requireActivity())
            }
            else -> {
                val voiceFragment = fragment as HaloVoiceDeviceFragment
                val modelNumberArg = voiceFragment.modelNumber
                // The receiving screen reads the model number under the "model_number" key, so
                // this name must match its argument name.
                val bundle = bundleOf(
                    "model_number" to modelNumberArg
                )
                voiceFragment.viewModelHelper.navigate(
                    R.id.action_haloVoiceFragment_to_resourcesFragment,
                    bundle,
                    null
                )
            }
        }
    }
}
