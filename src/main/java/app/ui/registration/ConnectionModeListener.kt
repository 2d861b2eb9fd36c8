/*
 * Maps the checked radio button of the registration form onto the fragment's stage value: new
 * account gives 1, existing gives 0.
 */
package app.ui.registration

import android.widget.RadioGroup
import com.pelrotix.halo.databinding.RegisterDeviceBinding
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment

// Store which of the two radio options is checked.
class ConnectionModeListener(
    private val binding: RegisterDeviceBinding,
    private val fragment: RegisterDeviceFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == binding.radioNewAccount.id) {
            fragment.stage = 1
        } else if (checkedId == binding.radioExisting.id) {
            fragment.stage = 0
        }
    }
}
