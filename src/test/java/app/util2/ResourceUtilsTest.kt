/*
 * Checks the Resource helpers that merge, filter, sort, map and group paged list results. The list
 * helper wraps its items in a DataListWrapper with a null second argument, so each case varies
 * only status, items, message and code.
 */
package app.util2

import app.billing3.Order
import app.model.page.DataListWrapper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ResourceUtilsTest {

    private fun <T> list(status: LoadState, vararg items: T, message: String? = null, code: Int? = null) =
        Resource(status, DataListWrapper(items.toList(), null), message, code)

    @Test
    fun mergeKeepsTheFirstErrorOrJoinsBothLists() {
        val r1Error = list(LoadState.ERROR, 1, message = "a", code = 500)
        val r2Error = list(LoadState.ERROR, 3, message = "b", code = 404)
        // When both inputs fail, the first one's message and code win and the data is dropped.
        assertEquals(Resource<DataListWrapper<Int>>(LoadState.ERROR, null, "a", 500), merge(r1Error, r2Error))
        // A successful first input does not hide an error in the second.
        assertEquals(Resource<DataListWrapper<Int>>(LoadState.ERROR, null, "b", 404), merge(list(LoadState.SUCCESS, 1, 2), r2Error))
        // Without errors the items join in order, 1 then 2. Status, message and code come from the
        // first input, here LOADING over SUCCESS.
        assertEquals(
            Resource(LoadState.LOADING, DataListWrapper(listOf(1, 2), null), "r1", 1),
            merge(list(LoadState.LOADING, 1, message = "r1", code = 1), list(LoadState.SUCCESS, 2, message = "r2", code = 2)),
        )
    }

    @Test
    fun filterAndSortAlwaysGiveAWrapperButMapNotNullKeepsMissingData() {
        val empty = Resource<DataListWrapper<Int>>(LoadState.EMPTY, null, null, null)
        // filter returns an empty wrapper even for an EMPTY resource with null data.
        assertEquals(DataListWrapper(emptyList<Int>(), null), empty.filter { true }.data)
        assertEquals(listOf(1, 3), list(LoadState.SUCCESS, 1, 2, 3).filter { it % 2 == 1 }.data!!.data)

        val names = list(LoadState.SUCCESS, "b", "", "a")
        // The selector maps the empty string to null, which sorts first ascending and last
        // descending.
        assertEquals(listOf("", "a", "b"), names.sortBy { it.ifEmpty { null } }.data!!.data)
        assertEquals(listOf("b", "a", ""), names.sortBy(desc = true) { it.ifEmpty { null } }.data!!.data)

        // Unlike filter, mapNotNull leaves null data as null.
        assertNull(empty.mapNotNull { it }.data)
        assertEquals(listOf(10, 30), list(LoadState.SUCCESS, 1, 2, 3).mapNotNull { if (it % 2 == 1) it * 10 else null }.data!!.data)
    }

    private fun order(id: String, day: Int, hour: Int): Order {
        val at = DateTime(2024, 3, day, hour, 0, DateTimeZone.UTC)
        return Order(id, id, 1.0, "app", false, true, at, at, null, null, null, null, null, null, null)
    }

    @Test
    fun groupByDayPutsNewestFirstWithHeaderAndDropsTheLastDivider() {
        val morning = order("A", 5, 10)
        val nextDay = order("C", 6, 9)
        val evening = order("B", 5, 18)
        val grouped = groupByDay(Resource(LoadState.SUCCESS, DataListWrapper(listOf(morning, nextDay, evening), null), null, null))
        // On the 5th, B at 18:00 comes before A at 10:00, and C from the 6th follows.
        assertEquals(listOf("B", "A", "C"), grouped.data!!.data.map { it.invoiceNumber })
        assertEquals(listOf(true, false, true), grouped.data!!.data.map { it.showDateHeader })
        // Only B has a divider, because A ends the 5th and C ends both the 6th and the list.
        assertEquals(listOf(true, false, false), grouped.data!!.data.map { it.showDivider })

        val noData = Resource<DataListWrapper<Order>>(LoadState.LOADING, null, null, null)
        // Without data, the very same instance comes back.
        assertSame(noData, groupByDay(noData))
    }
}
