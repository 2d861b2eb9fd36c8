/*
 * Shows a gray check icon on the nickname input. NicknameChangeAction hides it again when the
 * nickname is unchanged.
 */
package app.lornelin

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class ShowCheckIconAction(private val fragment: AlbevoHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.nicknameInput.iconDrawableResource = R.drawable.ic_check_gray
        fragment.binding.nicknameInput.iconVisibility = View.VISIBLE
    }
}
