/*
 * Drives the Starlink page under Robolectric. Each test seeds the fake REST store, and for status
 * a shadow document on the fake AWS broker. rvWithStarlink then signs in, creates an RV, adds the
 * Starlink variant to the device catalogue, registers the dish and starts the app, after which the
 * tile is opened. The page is Compose, so roots, find and click walk the semantics trees of every
 * window to read and tap nodes by text or action. Every test pauses the choreographer, and stop
 * unpauses it before stopping the launcher.
 */
package com.pelrotix.halo.ui.device.starlink

import api.dto.PropertyCreateRegistrationEntity
import app.di3.AppComponentImpl
import app.di3.HaloApplicationBase
import hosts.Launcher
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState.UsagePeriod
import androidx.compose.ui.text.AnnotatedString
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowChoreographer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A14: the Starlink of the selected RV, opened from its dashboard tile. */
@RunWith(RobolectricTestRunner::class)
class StarlinkTest {
    private val launcher = Launcher()

    @After
    fun stop() {
        // Undoes the pause that each test sets, before the launcher is stopped.
        ShadowChoreographer.setPaused(false)
        launcher.stop()
    }

    /**
     * Reaches the app's generated component through two casts on every access; either cast throws
     * if the running application or its component is of another type.
     */
    private val api get() = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).nexusDeviceApi.get()

    /** The user's RV with the Starlink [serial] (the catalogue's code 051) named [nickname], home shown; returns the RV's and the registration's ids. */
    private fun rvWithStarlink(email: String, serial: String, nickname: String): Pair<String, String> {
        launcher.signIn(email)
        // The RV's id. A failed or empty response fails the !! here.
        val property = api.createProperty(1, "Camper", null, "", null).execute().body()!!.id
        // Added before createRegistration, which names the variant by the same id, k39-051.
        launcher.rest.add("nexus", "devices/variants", """{"id":"k39-051","sequence_number":1,"identifier":"051","description":"Starlink",
            "device":{"id":"k39-d051","model_number":"STARLINK","name":"Starlink","description":"","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"removable":true,"type":{"id":30,"name":"Satellite","description":"","icon":""},
            "manufacturer":{"id":2,"name":"SpaceLink","description":"","icon":"","url":""},"family":{"id":9,"name":"STARLINK","description":""}}}""")
        // Both ids are returned so tests can find the registration in the store under
        // properties/<rv>/registrations.
        val registration = api.createRegistration(property, PropertyCreateRegistrationEntity("k39-051", serial, nickname, null, 0, 0, "", "", 0)).execute().body()!!.id
        // Started last, so the home screen loads with the registration already in place.
        launcher.start()
        return property to registration
    }

    @Test
    fun showsTheStatusItsShadowReports() {
        // The page's loading shimmer animates without end: frames run only as the clock moves on
        ShadowChoreographer.setPaused(true)
        val now = System.currentTimeMillis()
        // Published before the page opens, on the shadow update topic of the thing named by the
        // serial STAR-0001. lastUpdated is the current time in milliseconds.
        launcher.aws.broker.publish("\$aws/things/STAR-0001/shadow/update",
            """{"state":{"reported":{"lastUpdated":$now,"uptime":7260,"latency":31.5,"downloadSpeed":180.5,"uploadSpeed":14.2}}}""")
        launcher.rest.add("treasury", "devices/STAR-0001/plans", """{"iccid":"8901260000000000001","plan":null}""")
        rvWithStarlink("k39-starlink@example.com", "STAR-0001", "Roof dish")
        launcher.openTile("Roof dish")
        launcher.settle(8000)

        val screen = launcher.screen as StarlinkFragment
        assertEquals("8901260000000000001", screen.starlinkViewModel.stateFlow.value.iccid)
        val texts = launcher.texts()
        // An uptime of 7260 seconds is two hours and one minute, shown as "2h". The speeds show
        // with one decimal and Mbps.
        assertTrue(texts.toString(), texts.containsAll(listOf("2h", "Uptime", "14.2 Mbps", "Upload", "180.5 Mbps", "Download", "Connected", "SpaceLink")))
    }

    /** The Compose nodes of every window (the page and its dialogs). */
    private fun roots(): List<SemanticsNode> {
        // Stops at the first ViewRootForTest on each branch without looking inside it. Other
        // ViewGroups are searched child by child, and plain views add nothing.
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        // Takes the unmerged root of each window's tree, so the texts and actions of child nodes
        // stay apart instead of being merged into their parents.
        return android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }.map { it.semanticsOwner.unmergedRootSemanticsNode }
    }

    /**
     * Depth first, parent before children: returns the first node, in child order, that passes
     * test, or null.
     */
    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? = node.takeIf(test) ?: node.children.firstNotNullOfOrNull { find(it, test) }

    /** Clicks the nearest clickable Compose node around the text [text]. */
    private fun click(text: String) {
        // firstNotNullOf throws if no window has a node whose text equals text exactly.
        var node = roots().firstNotNullOf { r -> find(r) { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } }
        // Climbs to the nearest ancestor with OnClick; the !! fails at the root if none has one.
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!()
        launcher.settle(1000)
    }

    @Test
    fun showsTheUsageOfThisAndTheLastCycleThenByDayAndWeek() {
        ShadowChoreographer.setPaused(true)
        launcher.rest.add("treasury", "devices/STAR-0003/plans", """{"iccid":"8901260000000000003","plan":null}""")
        // Two cycles of this Starlink's plan, and one of another plan's
        for ((start, regular, priority) in listOf(Triple("2026-10-01", 512, 1024), Triple("2026-11-01", 2560, 3584)))
            launcher.rest.add("treasury", "devices/STAR-0003/usages/cycle", """{"iccid":"8901260000000000003","starts_at":"${start}T00:00:00.000000+0000",
                "ends_at":null,"usages":[{"bucket":"regular","total":$regular},{"bucket":"priority","total":$priority}]}""")
        launcher.rest.add("treasury", "devices/STAR-0003/usages/cycle", """{"iccid":"8901269999999999999","starts_at":"2026-12-01T00:00:00.000000+0000",
            "ends_at":null,"usages":[{"bucket":"regular","total":9216}]}""")
        // Today and yesterday (this week), a day of the week before, and a day of another SIM
        val today = LocalDate.now()
        for ((day, regular, priority) in listOf(Triple(0L, 1024, 512), Triple(1L, 2048, 0), Triple(today.dayOfWeek.value + 1L, 2560, 0)))
            launcher.rest.add("treasury", "devices/STAR-0003/usages/history", """{"iccid":"8901260000000000003","starts_at":"${today.minusDays(day)}",
                "usages":[{"bucket":"regular","total":$regular},{"bucket":"priority","total":$priority}]}""")
        launcher.rest.add("treasury", "devices/STAR-0003/usages/history", """{"iccid":"8901269999999999999","starts_at":"$today","usages":[{"bucket":"regular","total":9216}]}""")
        rvWithStarlink("m39-starlink-details@example.com", "STAR-0003", "Rear dish")
        launcher.openTile("Rear dish")
        val starlink = launcher.screen as StarlinkFragment
        // Waits until the week chart has points before reading any texts.
        launcher.waitFor { starlink.starlinkViewModel.stateFlow.value.weekChartData.points.isNotEmpty() }
        // This cycle's use, and the last cycle's
        val texts = launcher.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("2.5 GB", "Standard data used", "3.5 GB", "Priority data used", "0.5 GB", "1 GB")))
        // The last seven days
        assertEquals(setOf(listOf(0.5f, 1f), listOf(0f, 2f), listOf(0f, 2.5f)), starlink.starlinkViewModel.stateFlow.value.weekChartData.points.map { it.values }.toSet())

        // Clicks the nearest clickable node around the chart's title, which opens the usage
        // details.
        click("Data used this week")
        val details = launcher.screen as UsageDetailsFragment
        launcher.waitFor { details.viewModel.state.value.averageUsages[UsagePeriod.DAY] != null }
        // The average of the three days' totals: (1.5 + 2 + 2.5) / 3
        assertEquals(2f, details.viewModel.state.value.averageUsages[UsagePeriod.DAY]!!, 0.001f)
        // The average of 2 shows with one decimal, as "2.0 Average GB".
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("DAILY AVERAGE", "2.0 Average GB")))

        click("WEEK")
        launcher.waitFor { details.viewModel.state.value.averageUsages[UsagePeriod.WEEK] != null }
        // This week's 3.5 GB and last week's 2.5 GB
        assertEquals(3f, details.viewModel.state.value.averageUsages[UsagePeriod.WEEK]!!, 0.001f)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("WEEKLY AVERAGE", "3.0 Average GB")))
    }

    @Test
    fun renamedAtNexusThenItsAlertLogShowsItsAlerts() {
        ShadowChoreographer.setPaused(true)
        val email = "m39-starlink-name@example.com"
        val (property, registration) = rvWithStarlink(email, "STAR-0005", "Top dish")
        // Two alerts of this Starlink, one of another device
        for ((device, title) in listOf("STAR-0005" to "Obstructed", "STAR-0005" to "Slow link", "HUB-3905" to "Hub offline"))
            // Each alert is added for the signed-in email, passed as the last argument.
            launcher.rest.add("notify", "alerts", """{"device_id":"$device","message":{"html":"<p>$title</p>","raw":"$title now","title":"$title"},"target":"device","was_read":false}""", email)
        launcher.openTile("Top dish")
        val screen = launcher.screen as StarlinkFragment
        // Waits for the registration to load, so the name field holds the current nickname before
        // it is replaced.
        launcher.waitFor { !screen.starlinkViewModel.stateFlow.value.loadingState.isRegistrationLoading }

        // A new name, saved through its check icon and the dialog
        val field = roots().firstNotNullOf { r -> find(r) { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString("Roof dish"))
        launcher.settle(1000)
        // Semantics are read again after the edit. Within the field, the first leaf node with
        // OnClick is taken as the check icon.
        find(roots().firstNotNullOf { r -> find(r) { SemanticsActions.SetText in it.config } }) { it.children.isEmpty() && SemanticsActions.OnClick in it.config }!!
            .config[SemanticsActions.OnClick].action!!()
        launcher.settle(1000)
        // CONFIRM sits in a dialog window, which click reaches because roots covers every window.
        click("CONFIRM")
        launcher.waitFor { screen.starlinkViewModel.stateFlow.value.deviceName == "Roof dish" }
        // The saved nickname is read from the store entry under the registration id that
        // rvWithStarlink returned.
        assertEquals("Roof dish", launcher.rest.store["nexus properties/$property/registrations"]!![registration]!!.get("nickname").asString)
        assertTrue(launcher.texts().toString(), "Roof dish" in launcher.texts())

        click("Device alert log")
        // Alert rows are matched with startsWith, so the checks do not depend on what follows each
        // title.
        launcher.waitFor { launcher.texts().any { it.startsWith("Slow link") } }
        assertTrue("${launcher.screen}", launcher.screen is DeviceAlertLogFragment)
        val texts = launcher.texts()
        // Hub offline belongs to HUB-3905, so it must not show in this Starlink's log.
        assertTrue(texts.toString(), texts.any { it.startsWith("Obstructed") } && texts.none { it.startsWith("Hub offline") })
    }
}
