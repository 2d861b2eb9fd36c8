/*
 * Every kind value leads back one destination from the Wi-Fi password screen, by popping the
 * controller held in dependencies, so the target must always be a
 * ConnectEnterWifiPasswordFragment.
 */
package app.click

import android.view.View
import com.pelrotix.halo.ui.connect.ConnectEnterWifiPasswordFragment

/** Runs the click action that [kind] selects for [target]. */
class WifiPasswordClickListener(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            else -> {
                val fragment = target as ConnectEnterWifiPasswordFragment
                fragment.dependencies.value.popBackStack()
            }
        }
    }
}
