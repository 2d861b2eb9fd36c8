package app.lornelin

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class ShowCheckIconAction(private val fragment: AlbevoHomeFragment) : () -> Unit {
    override fun invoke() {
        // Marks the nickname field with a gray check icon and makes it visible.
        fragment.getBinding().nicknameField.setIconDrawableResource(R.drawable.ic_check_gray)
        fragment.getBinding().nicknameField.setIconVisibility(View.VISIBLE)
    }
}
