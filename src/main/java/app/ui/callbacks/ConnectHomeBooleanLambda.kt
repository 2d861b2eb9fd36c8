/*
 * Callback that, on a non-null value while isFirstLoad is set, clears the flag first so later
 * values do nothing, then opens the admin connect dialog with the cached serial.
 */
package app.ui.callbacks

import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import app.util2.FragmentDialogs

class ConnectHomeBooleanLambda(private val fragment: ConnectHomeFragment) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) = fragment.let {
        if (value != null && it.isFirstLoad) {
            it.isFirstLoad = false
            FragmentDialogs.showAdminConnectDialog(
                it,
                it.cachedSerial,
                ConnectHomeStringLambda(it)
            )
        }

    }
}
