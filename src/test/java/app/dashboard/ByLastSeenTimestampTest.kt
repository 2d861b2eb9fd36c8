/*
 * Checks that dashboard devices sort oldest-seen first, with devices absent from the recent list
 * placed ahead of all the others.
 */
package app.dashboard

import app.model3.Registration
import app.util2.RecentDevice
import org.junit.Assert.assertEquals
import org.junit.Test

class ByLastSeenTimestampTest {

    private fun device(id: String) =
        DashboardRegistration(Registration(id, id, id, 0f, null, null, null, null), true, null, null)

    @Test
    fun oldestSeenFirstAndNeverSeenBeforeAll() {
        // Listed newest first, so the sort reverses the input rather than keeping it.
        val seen = listOf(RecentDevice("late", 200), RecentDevice("early", 100))
        val sorted = listOf(device("late"), device("early"), device("never")).sortedWith(ByLastSeenTimestamp(seen))
        assertEquals(listOf("never", "early", "late"), sorted.map { it.registration.id })
    }
}
