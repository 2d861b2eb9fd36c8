package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.property.PropertyWallpaperFragment
import com.pelrotix.halo.ui.voice.HaloVoiceConnectWifiFragment

/**
 * Click handler shared by several screens, told apart by kind: 1, the property wallpaper toolbar's
 * back arrow, goes back; 2, the Halo Voice Wi-Fi screen's add-network row, opens the hidden-network
 * form.
 */
class FragmentClickListener2(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (fragment as PropertyWallpaperFragment).navController.value.navigateUp()
            2 -> (fragment as HaloVoiceConnectWifiFragment).openAddNetwork()
        }
    }
}
