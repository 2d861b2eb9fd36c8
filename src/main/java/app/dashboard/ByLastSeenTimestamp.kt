/*
 * Orders dashboard registrations in ascending order of the timestamp on the recent-device entry
 * whose id matches. A registration with no matching entry gets a null timestamp, and compareValues
 * sorts that first.
 */
package app.dashboard

import app.util2.RecentDevice

class ByLastSeenTimestamp(private val items: List<RecentDevice>): Comparator<DashboardRegistration> {
    override fun compare(o1: DashboardRegistration, o2: DashboardRegistration): Int {
        return compareValues(
            items.firstOrNull {
                it.deviceId == o1.registration.id
            }?.timestamp,
            items.firstOrNull {
                it.deviceId == o2.registration.id
            }?.timestamp
        )
    }
}
