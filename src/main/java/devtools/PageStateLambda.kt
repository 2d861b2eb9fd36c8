/*
 * Logs each new page state by name and copies it into the fragment's pageState, which the other
 * demo callbacks read.
 */
package devtools

import com.pelrotix.halo.ui.devtools.AlbevoDemoFragment
import logging.Logger2

class PageStateLambda(private val fragment: AlbevoDemoFragment) : Function1<DemoPageState, Unit> {
  override operator fun invoke(pageState: DemoPageState) {
    Logger2.log("Page state: ${pageState.name}")
    fragment.pageState = pageState
  }
}
