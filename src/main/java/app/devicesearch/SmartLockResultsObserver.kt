/*
 * Consumes smart lock search results and publishes how many there are.
 */
package app.devicesearch

import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment
import app.notifications.OnceValue

class SmartLockResultsObserver(
    private val fragment: SmartLockSearchFragment
) : (OnceValue<*>) -> Unit {
    override fun invoke(event: OnceValue<*>) {
        (event.consume() as List<*>?)?.let { t ->
            if (t.isNotEmpty() && (fragment.getSearchViewModel().page.value as Number).toInt() == 0) {
                fragment.getSearchViewModel().setPage(1)
            }
            fragment.getSearchViewModel().deviceCount.value = t.size
        }
    }
}
