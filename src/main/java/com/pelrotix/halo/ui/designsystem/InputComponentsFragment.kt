/*
 * Shows sample input controls with one switch that enables or disables five of them together. The
 * toolbar back arrow pops the navigation stack.
 */
package com.pelrotix.halo.ui.designsystem

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentInputComponentsBinding

class InputComponentsFragment : Fragment(R.layout.fragment_input_components) {

    private val viewBinding by viewBinding(FragmentInputComponentsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding.toolbar.toolbar) {
            setNavigationOnClickListener { findNavController().popBackStack() }
            setTitle(R.string.title_input_components)
        }

        with(viewBinding) {
            // Copies the switch state onto the five controls. The listener fires only on changes,
            // so the enabled state at first display comes from the layout, not from the switch.
            swEnableControls.setOnCheckedChangeListener { _, isChecked ->
                tiTextField.isEnabled = isChecked
                tiPasswordField.isEnabled = isChecked
                btnFilledButton.isEnabled = isChecked
                btnOutlinedButton.isEnabled = isChecked
                swSwitch.isEnabled = isChecked
            }
        }

    }
}
