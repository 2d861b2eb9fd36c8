/*
 * Logs each page state by name and stores it in the fob fragment's state field, which the
 * connection and search callbacks branch on.
 */
package devtools

import com.pelrotix.halo.ui.devtools.FobDemoFragment
import logging.Logger2

class PageStateCallback(private val fragment: FobDemoFragment) : ((StartPage) -> Unit) {

    override fun invoke(state: StartPage) {
        Logger2.info("Page state: ${state.name}")
        fragment.state = state
    }
}
