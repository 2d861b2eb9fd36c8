/*
 * Handles a click for one of two fragments, chosen by kind. Kind 0 casts the fragment to
 * PickerChangeHandler and dismisses it. Any other kind pops the DeviceCategoriesFragment's back
 * stack to searchForDevicesFragment, and because the inclusive flag is false that destination
 * stays on the stack.
 */
package app.device.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceCategoriesFragment

class FragmentClickListener(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A fragment of the wrong type for its kind throws ClassCastException on click.
        when (kind) {
            0 -> {
                (fragment as PickerChangeHandler).dismiss()
            }

            else -> {
                (fragment as DeviceCategoriesFragment).findNavController().popBackStack(
                    R.id.searchForDevicesFragment,
                    false
                )
            }
        }
    }
}
