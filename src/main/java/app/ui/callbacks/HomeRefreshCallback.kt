/*
 * Refreshes the home screen's device data after any non-null result, true or false. A null result
 * is ignored.
 */
package app.ui.callbacks

import com.pelrotix.halo.ui.connect.ConnectHomeFragment

class HomeRefreshCallback(private val fragment: ConnectHomeFragment) :
    Function1<Boolean?, Unit> {
    override fun invoke(success: Boolean?) {
        if (success != null) {
            fragment.refreshDeviceData()
        }
    }
}
