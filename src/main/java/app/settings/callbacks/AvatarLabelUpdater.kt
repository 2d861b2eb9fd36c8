/*
 * Callback that shows a non-null string as the avatar label and hides both the loading shimmer and
 * the avatar image.
 */
package app.settings.callbacks

import android.view.View
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment

class AvatarLabelUpdater(
    private val fragment: EditAccountAvatarFragment
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        // A null value leaves every view as it was.
        if (value == null) return

        fragment.binding.apply {
            tvEditAccountAvatar.text = value
            tvEditAccountAvatar.visibility = View.VISIBLE
            tvAccountAvatarShimmer.visibility = View.GONE
            ivEditAccountAvatar.visibility = View.GONE
        }
    }
}
