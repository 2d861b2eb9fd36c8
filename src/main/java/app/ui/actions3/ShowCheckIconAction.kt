/*
 * Sets the nickname field's icon to the gray check drawable and then sets its visibility.
 */
package app.ui.actions3

import com.pelrotix.halo.databinding.CameraDeviceBinding

class ShowCheckIconAction(
    private val state: CameraDeviceBinding
) : () -> Unit {
    override fun invoke() {
        state.nicknameInput.setIconDrawableResource(com.pelrotix.halo.R.drawable.ic_check_gray)
        state.nicknameInput.setIconVisibility(0)
    }
}
