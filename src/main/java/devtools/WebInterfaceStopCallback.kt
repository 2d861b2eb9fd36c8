/*
 * Sets the dev tools view model's loading flag to true whenever the stop event fires; nothing here
 * ever sets it back to false.
 */
package devtools

import com.pelrotix.halo.domain.devtools.DevToolsViewModel
import com.pelrotix.halo.ui.devtools.WebDemoFragment

class WebInterfaceStopCallback(private val webFragment: WebDemoFragment) : (() -> Unit) {

    override fun invoke() {
        with(webFragment.devToolsViewModel) {
            loading.value = true
        }
    }
}
