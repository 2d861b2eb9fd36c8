/*
 * Click listener that opens the fragment's remove-device dialog whenever the bound view is tapped.
 */
package app.dorteto

import android.view.View
import com.pelrotix.halo.ui.dorteto.DorteToFragment

class DorteToSettingsClickListener(
    private val fragment: DorteToFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showRemoveDeviceDialog()
    }
}
