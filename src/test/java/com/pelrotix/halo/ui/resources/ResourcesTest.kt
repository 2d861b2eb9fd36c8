/*
 * Robolectric tests that drive the app through a Launcher to check its resources screens. Each
 * test signs a user in and, where it needs data, seeds nexus replies with launcher.rest.add before
 * launcher.start. It then reaches the resources screen through home's drawer and checks what is
 * shown, downloaded or started. openDocuments, openSearch, click and swipeUp turn view-tree walks
 * and raw touch events into user gestures. launcher.settle and launcher.waitFor let queued work
 * run between steps.
 */
package com.pelrotix.halo.ui.resources

import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resource.ResourceCommon
import app.ui.resources.ResourceListAdapter
import com.pelrotix.halo.R
import com.pelrotix.halo.services.resources.ResourceDownloaderService
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** Resources: home's drawer opens the app's questions, documents and videos from nexus; a question opens with its answer, a document downloads. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own Launcher.
     */
    private val launcher = Launcher()

    /**
     * Runs after every test, failing ones included, so whatever the launcher started is stopped
     * before the next test.
     */
    @After
    fun stop() = launcher.stop()

    @Test
    fun drawerShowsTheQuestionsInTheirOrderAndOneOpensWithItsAnswer() {
        launcher.signIn("j10-resources@example.com")
        // q-2 is added before q-1, but their display_order values are 2 and 1, so the check below
        // only passes if the list sorts by display_order rather than by insertion order.
        launcher.rest.add("nexus", "media/questions", """{"id": "q-2", "title": "How do I pair a sensor?", "display_order": 2,
            "description": "Pairing", "content": "Open the hub and tap Add sensor."}""")
        launcher.rest.add("nexus", "media/questions", """{"id": "q-1", "title": "How do I add my RV?", "display_order": 1,
            "description": "Getting started", "content": "Tap the plus button on home and choose Add RV."}""")
        launcher.start()
        openDocuments()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ResourcesFragment)
        val texts = launcher.texts()
        // indexOf gives -1 for a missing title. If q-2 is missing the range 0 until -1 is empty,
        // and if q-1 is missing -1 is outside the range, so both titles must be present and q-1
        // must come first.
        assertTrue(texts.toString(), texts.indexOf("How do I add my RV?") in 0 until texts.indexOf("How do I pair a sensor?"))

        click(launcher.screen!!.requireView(), "How do I pair a sensor?")
        launcher.waitFor { "Open the hub and tap Add sensor." in launcher.texts() }
        assertTrue("${launcher.screen}", launcher.screen is ResourcesQuestionFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().contains("Open the hub and tap Add sensor."))
    }

    @Test
    fun documentIsDownloadedIntoTheAppsFolderAndAVideoOpensInAPlayer() {
        launcher.signIn("k43-documents@example.com")
        // As with the questions, the document added first has the higher display_order. Its
        // content is the file body that the final assertion reads back from disk.
        launcher.rest.add("nexus", "media/documents", """{"id": "k43-doc-2", "title": "Hub wiring guide", "file_name": "k43-hub-wiring.pdf",
            "display_order": 2, "type": {"id": "pdf", "name": "PDF", "extension": "pdf"}, "content": "Red to 12 V, black to ground."}""")
        launcher.rest.add("nexus", "media/documents", """{"id": "k43-doc-1", "title": "Hub quick start", "file_name": "k43-hub-start.pdf",
            "display_order": 1, "type": {"id": "pdf", "name": "PDF", "extension": "pdf"}, "content": "Plug the hub in."}""")
        launcher.rest.add("nexus", "media/videos", """{"id": "k43-video-1", "title": "Pairing a sensor", "url": "https://videos.example.com/k43-pairing", "display_order": 1}""")
        launcher.rest.add("nexus", "media/videos", """{"id": "k43-video-2", "title": "Mounting the hub", "url": "https://videos.example.com/k43-mounting", "display_order": 2}""")
        launcher.start()
        openDocuments()
        launcher.settle()
        val resources = launcher.screen as ResourcesFragment
        // Tab 1 holds the documents, which the waitFor on a document title confirms.
        resources.viewBinding.tabs.getTabAt(1)!!.select()
        launcher.waitFor { "Hub wiring guide" in launcher.texts() }
        val texts = launcher.texts()
        assertTrue(texts.toString(), texts.indexOf("Hub quick start") in 0 until texts.indexOf("Hub wiring guide"))

        click(resources.requireView(), "Hub wiring guide")
        launcher.settle(1000)
        // Android runs the download service that the page started, and its download manager fetches what the service enqueued.
        val app = RuntimeEnvironment.getApplication()
        // Robolectric records started services without running them, so the recorded intent is
        // replayed on a service built here with flags 0 and start id 1.
        val started = shadowOf(app).nextStartedService
        assertEquals(ResourceDownloaderService::class.java.name, started.component!!.className)
        Robolectric.buildService(ResourceDownloaderService::class.java, started).create().startCommand(0, 1)
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Polls at most 200 times, 10 ms apart (about 2 s), for the service to enqueue a request;
        // if none arrives, getRequest(0) fails.
        repeat(200) { if (downloads.requestCount == 0) Thread.sleep(10) }
        val request = shadowOf(downloads.getRequest(0))
        // The bytes go to the request's destination path, which the last assertion expects under
        // the app's external Downloads folder.
        val bytes = URL(request.uri.toString()).readBytes()
        File(request.destination.path!!).writeBytes(bytes)
        // The content "Red to 12 V, black to ground." is 29 bytes, so totalSize is 29 and
        // bytesSoFar is 14: a half-done download that should show the row's progress indicator.
        request.totalSize = bytes.size.toLong()
        request.bytesSoFar = bytes.size / 2L
        launcher.settle(300)
        // Each tab is a ResourcesFragment2 child; the document page is the one whose pageType2 is
        // DOCUMENT.
        val list = resources.childFragmentManager.fragments.filterIsInstance<ResourcesFragment2>().first { it.pageType2 == ResourceCommon.ResourceType.DOCUMENT }.binding.rvResources
        // Only rows laid out as children of the RecyclerView are searched, and the one bound to
        // k43-doc-2 is picked.
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ResourceListAdapter.ResourceRowViewHolder }.first { it.resourceId == "k43-doc-2" }
        val indicator = { row.binding.progressIndicator.visibility }
        assertEquals(View.VISIBLE, indicator())
        // Completing the request (all bytes, STATUS_SUCCESSFUL) is what should hide the indicator.
        request.bytesSoFar = bytes.size.toLong()
        request.status = DownloadManager.STATUS_SUCCESSFUL
        launcher.waitFor { indicator() == View.GONE }
        assertEquals(View.GONE, indicator())
        assertEquals("Red to 12 V, black to ground.", File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "k43-hub-wiring.pdf").readText())

        // Tab 2 holds the videos. The second video is tapped, so the URL check proves the row's
        // own URL is used, not the first one's.
        resources.viewBinding.tabs.getTabAt(2)!!.select()
        launcher.settle()
        click(resources.requireView(), "Mounting the hub")
        val player = shadowOf(launcher.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, player.action)
        assertEquals("https://videos.example.com/k43-mounting", player.dataString)
    }

    /** The questions come a page at a time: each time a finger brings the list to rest at its end, the next page follows, to the last. */
    @Test
    fun questionsLoadPageAfterPageToTheLast() {
        launcher.signIn("p89-questions@example.com")
        // Adds 60 questions with display_order 1 to 60, so "Question 60" sorts last and only
        // appears once every page has loaded.
        for (i in 1..60) launcher.rest.add("nexus", "media/questions", """{"id": "p89-q$i", "title": "Question $i", "display_order": $i,
            "description": "Question", "content": "Answer $i"}""")
        // The app's questions are the same for every test: these leave with the test.
        try {
            launcher.start()
            openDocuments()
            launcher.settle()
            val list = (launcher.screen as ResourcesFragment).childFragmentManager.fragments.filterIsInstance<ResourcesFragment2>()
                .first { it.pageType2 == ResourceCommon.ResourceType.QUESTION }.binding.rvResources
            // At most 40 swipes. Swiping stops once "Question 60" shows in the list, and each
            // swipe settles for 1000 ms so the next page can arrive.
            repeat(40) { if ("Question 60" !in launcher.texts(list)) swipeUp(list) }
            assertTrue(launcher.texts(list).toString(), "Question 60" in launcher.texts(list))
        } finally {
            // Removes only the entries whose keys start with p89-q. Because it sits in finally,
            // this runs even when the test fails.
            launcher.rest.store["nexus media/questions"]!!.keys.removeAll { it.startsWith("p89-q") }
        }
    }

    /** The search screen's footer opens the support form. */
    @Test
    fun searchScreensContactSupportOpensTheSupportForm() {
        launcher.signIn("r98-search-support@example.com")
        launcher.start()
        openSearch()
        // The search screen is shown here, as openSearch asserted.
        launcher.click(launcher.screen!!.requireView(), "Contact support")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.support.SupportFragment)
    }

    /** Back from the support form on the search screen, the toolbar's list-or-grid toggle still lays the shown page out as a grid. */
    @Test
    fun searchLayoutToggleReachesThePageShownAfterComingBack() {
        launcher.signIn("r98-search-grid@example.com")
        launcher.start()
        openSearch()
        launcher.click(launcher.screen!!.requireView(), "Contact support")
        launcher.settle()
        // Back from the support form should land on the search screen again, which the cast below
        // requires.
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        val search = launcher.screen as ResourcesSearchFragment
        // Taps the toolbar icon labelled "List or grid".
        com.pelrotix.halo.ui.property.PropertyTest.icon(search.viewBinding.tbResources, "List or grid")
        launcher.settle()
        // Collects every RecyclerView with id resourceList that isShown, walking the tree depth
        // first, so pages that are hidden or off screen are left out.
        fun lists(v: View): List<androidx.recyclerview.widget.RecyclerView> = if (v.id == R.id.resourceList && v.isShown) listOf(v as androidx.recyclerview.widget.RecyclerView)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } }.orEmpty()
        val shown = lists(search.requireView())
        assertTrue("no page shown", shown.isNotEmpty())
        // Every shown list must use a GridLayoutManager; a plain LinearLayoutManager fails the
        // check.
        assertTrue(shown.map { it.layoutManager }.toString(), shown.all { it.layoutManager is androidx.recyclerview.widget.GridLayoutManager })
    }

    /** A finger drags [list] up most of its height and lifts. */
    private fun swipeUp(list: View) {
        // All events of the gesture share this down time, as one touch sequence does.
        val start = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, android.os.SystemClock.uptimeMillis(), action, list.width / 2f, y, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, list.height * 0.9f)
        // Ten moves step from 0.9 of the height down by 0.08 each, to 0.1; on a list 1000 px tall
        // the finger goes down at 900, moves through 820 to 100, and lifts at 100.
        for (step in 1..10) touch(android.view.MotionEvent.ACTION_MOVE, list.height * (0.9f - step * 0.08f))
        touch(android.view.MotionEvent.ACTION_UP, list.height * 0.1f)
        // Gives the fling and any page load that the list's end triggers 1000 ms to run.
        launcher.settle(1000)
    }

    /** The toolbar's home icon opens the drawer (its slide runs in the window's draw pass, run here by hand: Robolectric draws
     *  nothing); "Documents" there opens the resources. */
    private fun openDocuments() {
        // Requires home to be the current screen, so the launcher must already be started.
        val home = launcher.screen as HomeFragment
        com.pelrotix.halo.ui.property.PropertyTest.icon(home.binding.tbHome, "Menu")
        val drawer = home.binding.dlHome
        // Each poll draws the whole window into a bitmap of its size, which advances the drawer's
        // slide, until the drawer reports open or 5000 ms pass. The window must be laid out, as
        // Bitmap.createBitmap rejects a zero width or height.
        launcher.waitFor(5000) { drawer.rootView.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(drawer.rootView.width, drawer.rootView.height, android.graphics.Bitmap.Config.ARGB_8888)))
            drawer.isDrawerOpen(home.binding.nvHomeNavDrawer) }
        // Taps "Documents" in the drawer's navigation view.
        launcher.click(home.binding.nvHomeNavDrawer, "Documents")
    }

    /** Resources from home's drawer, then the toolbar's search icon. */
    private fun openSearch() {
        openDocuments()
        launcher.settle()
        // Taps the resources toolbar's icon labelled "Search".
        com.pelrotix.halo.ui.property.PropertyTest.icon((launcher.screen as ResourcesFragment).requireView(), "Search")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ResourcesSearchFragment)
    }

    /** Clicks the row that shows [text]: the nearest clickable view around it. */
    private fun click(root: View, text: String) {
        // Depth-first search for the first TextView whose whole text equals text exactly.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Fails the test, naming the text, when no view shows it.
        var v: View? = find(root) ?: throw AssertionError("no \"$text\"")
        // Climbs parents to the first view with a click listener. If none has one, v ends null and
        // the v!! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }
}
