/*
 * Records the key as the most recently used device in preference storage. Stored entries are
 * sorted newest first, any earlier entry for the same key is removed, and a fresh entry stamped
 * with the current time is appended at the end.
 */
package app.dashboard

import app.util2.RecentDevice
import com.pelrotix.halo.domain.dashboard.DashboardViewModel
import org.joda.time.DateTime

class AddRecentEntry(private val viewModel: DashboardViewModel, private val key: String) {
    inner class ByTimestampDescending: Comparator<RecentDevice> {
        override fun compare(o1: RecentDevice, o2: RecentDevice): Int {
            return compareValues(o2.timestamp, o1.timestamp)
        }
    }

    operator fun invoke() {
        val stored = viewModel.preferencesStorage.getRecentDevices().sortedWith(
            ByTimestampDescending()
        ).toMutableList()
        val filter = stored.firstOrNull {
            it.deviceId == key
        }
        if (filter != null) {
            stored.remove(filter)
        }
        // With exactly six entries left, the last one is dropped, which after the descending sort
        // is the oldest.
        if (stored.size == 6) {
            stored.removeAt(stored.size - 1)
        }
        stored.add(RecentDevice(key, DateTime().millis))
        viewModel.preferencesStorage.setRecentDevices(stored)
    }


}
