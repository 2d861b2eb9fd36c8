package app.lock

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment

/**
 * Shows the check icon next to the nickname input field.
 */
class ShowCheckIconAction(private val fragment: LockHomeFragment) : () -> Unit {
    override fun invoke() {
        // Shows the gray check. Other actions hide it with GONE or INVISIBLE.
        fragment.binding.nicknameInput.iconDrawableResource = R.drawable.ic_check_gray
        fragment.binding.nicknameInput.iconVisibility = View.VISIBLE
    }
}
