/*
 * Shows a dialog for a one-shot Wi-Fi network error event. The error type picks the message
 * resource. The message is filled with the quoted selected SSID or, for OTHER, with the quoted
 * error code. Every message goes through showIncorrectPasswordDialog.
 */
package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.types.FensarioNetworkError
import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkErrorType
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment

internal class ShowWifiErrorLambda(private val fragment: TravConnectWifiFragment) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        val error = (event as OnceValue<*>).consume() as FensarioNetworkError?
        error?.let {
            // The SSID is wrapped in double quotes, so a network named Home appears as "Home" in
            // the message.
            val ssid = "\"" + fragment.binding.selectedNetwork.tvSsid.getText() + "\""
            when (it.errorType) {
                FensarioNetworkErrorType.INVALID_SSID ->
                    fragment.context?.getString(R.string.wifi_invalid_ssid_message, ssid)?.let { msg ->
                        TravConnectWifiFragment.showIncorrectPasswordDialog(fragment, msg)
                    }
                FensarioNetworkErrorType.INCORRECT_PASSWORD ->
                    fragment.context?.getString(R.string.wifi_bad_password_message, ssid)?.let { msg ->
                        TravConnectWifiFragment.showIncorrectPasswordDialog(fragment, msg)
                    }
                FensarioNetworkErrorType.OTHER ->
                    fragment.context?.getString(R.string.wifi_unknown_error_message, "\"" + it.errorCode + "\"")?.let { msg ->
                        TravConnectWifiFragment.showIncorrectPasswordDialog(fragment, msg)
                    }
                else -> Unit
            }
        }
    }
}
