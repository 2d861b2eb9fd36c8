/*
 * Kind 1 sends the connect home screen to the resources screen with the device model number; any
 * other kind dismisses the help dialog on the home screen.
 */
package app.click

import android.view.View
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/** Runs the click action that [kind] selects for [target]. */
class TrackSelectionClickListener(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val fragment = target as ConnectHomeFragment
                // The destination reads the model number under the key "model_number", using the
                // value held when the click happens.
                val bundle = bundleOf("model_number" to fragment.modelNumber)
                fragment.navController
                    .navigate(R.id.action_connectHomeFragment_to_resourcesFragment, bundle, null)
            }
            else -> {
                val fragment = target as FensarioHomeFragment
                // The null-safe call makes the click a no-op when no help dialog exists.
                fragment.helpDialog?.dismiss()
            }
        }
    }
}
