/*
 * On click, kind 0 focuses the registration input and asks the fragment's input method manager to
 * show the keyboard. Any other kind opens firmware details from the voice device screen, but only
 * while the manufacturer details view is visible. The binding and fragment must both match kind,
 * or the casts throw.
 */
package app.ui.registration

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.binding.DeviceDetailsBinding4
import com.pelrotix.halo.databinding.RegisterDeviceBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

class InputFocusClickListener(private val binding: ViewBinding, private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val rB = binding as RegisterDeviceBinding
                val rF = fragment as RegisterDeviceFragment
                val input = rB.input
                input.requestFocus()
                val imm = rF.imm
                // Focus is requested first because the input method manager shows the keyboard
                // only for a focused view. SHOW_IMPLICIT marks the request as not made explicitly
                // by the user.
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> {
                val hvBind = binding as DeviceDetailsBinding4
                val hvFrag = fragment as HaloVoiceDeviceFragment
                if (hvBind.manufacturerInfo.details.visibility == View.VISIBLE) {
                    val helper = hvFrag.viewModelHelper
                    helper.navigate(R.id.action_haloVoiceFragment_to_haloVoiceFirmwareDetailsFragment, null, null)
                }
            }
        }
    }
}
