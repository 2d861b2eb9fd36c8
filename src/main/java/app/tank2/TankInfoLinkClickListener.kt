package app.tank2

import android.content.Intent
import android.net.Uri
import android.view.View
import com.pelrotix.halo.ui.tanks.TankFragment

/**
 * Click listener for the tank info link.
 * Opens the manufacturer's website in a browser.
 *
 * @property fragment Parent TankFragment
 */
class TankInfoLinkClickListener(private val fragment: TankFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any null along this chain makes the click do nothing.
        fragment.tankViewModel.registration.value?.variant?.device?.manufacturer?.manufacturerUrl?.let { url ->
            fragment.startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    // The intent is implicit, so the system picks the app that handles the URL.
                    data = Uri.parse(url)
                }
            )
        }
    }

}
