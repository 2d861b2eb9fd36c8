package app.devicesearch

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

/** OK on the "cannot connect to the parent device" notice: back to the dashboard (home) tab. */
class ConnectHomeTabListener(private val fragment: DeviceConnectAddFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.findNavController().popBackStack(R.id.homeFragment, false)
    }
}
