package app.devicesearch

import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment
import events.Event

class SmartLockResultsObserver(
    private val fragment: SmartLockSearchFragment
) : (Event<*>) -> Unit {
    override fun invoke(event: Event<*>) {
        (event.getContentIfNotHandled() as List<*>?)?.let { t ->
            if (t.isNotEmpty() && (fragment.getSearchViewModel().page.value as Number).toInt() == 0) {
                fragment.getSearchViewModel().setPage(1)
            }
            fragment.getSearchViewModel().deviceCount.value = t.size
        }
    }
}
