/*
 * Once a WFR device is available, sets up the fragment's account-details web view and loads the
 * device's main page from its address. A null device leaves the web view untouched.
 */
package app.callbacks4

import com.pelrotix.WDAL.devices.wfr.WFR
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import com.pelrotix.halo.ui.wfr.WFRWebViewFragment

import android.webkit.WebChromeClient

class WebViewLoadHandler(
    private val webViewFragment: WFRWebViewFragment
) : Function1<WFR?, Unit> {

    override fun invoke(value: WFR?) {
        // Nothing below runs for a null device, so the web view keeps its previous settings and
        // page.
        value?.let { device ->
            val fragment = webViewFragment
            val ipAddress = device.address
            val viewModel: WFRHomeViewModel = fragment.viewModel

            fragment.binding.wvAccountDetails.apply {
                isVerticalScrollBarEnabled = true
                // JavaScript, automatic image loading and DOM storage are switched on before the
                // page loads, so they apply from the first request.
                settings.apply {
                    javaScriptEnabled = true
                    loadsImagesAutomatically = true
                    domStorageEnabled = true
                }
                // Color 0 is fully transparent, so the fragment's own background shows behind the
                // page until it paints.
                setBackgroundColor(0)
                webChromeClient = WebChromeClient()
                // Both clients are set before loadUrl so this load already goes through them.
                webViewClient = WebViewLoadClient(fragment)
                // Loads over plain HTTP from the device's own address, on its API port (8080 unless halo.wfr_port names another).
                loadUrl("http://$ipAddress:${System.getProperty("halo.wfr_port", "8080")}/main")
            }
        }
    }
}
