package app.settings.callbacks

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.CompoundButton
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import logging.Logger2 as Logger

class ForceOfflineListener(
    val fragment: AccountSettingsFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val monitor = fragment.networkStatusListener
        monitor.preferences.edit()
            .putBoolean("FORCE_OFFLINE", isChecked)
            .apply()
        Logger.log("Changed force offline to $isChecked")
        val ctx = monitor.context
        val cm = ctx?.getSystemService("connectivity") as ConnectivityManager
        val active = cm.getNetworkCapabilities(cm.activeNetwork)
        // Available only when the active network has both the internet and the validated
        // capability and offline is not forced. For example, a validated connection with the
        // switch on gives false. No active network gives null capabilities, so the result is also
        // false.
        monitor.networkAvailable.value =
            active?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                && active.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                && !isChecked
    }
}
