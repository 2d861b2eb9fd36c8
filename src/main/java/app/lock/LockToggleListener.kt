package app.lock

import android.widget.CompoundButton
import com.pelrotix.halo.ui.lock.LockHomeFragment

internal class LockToggleListener(private val fragment: LockHomeFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Changes while isUpdatingState is false send no command. A null lock also sends nothing.
        if (fragment.isUpdatingState) {
            val viewModel = fragment.lockHomeViewModel
            if (isChecked) {
                viewModel.lock?.lockDevice()
            } else {
                viewModel.lock?.unlockDevice()
            }
        }
    }
}
