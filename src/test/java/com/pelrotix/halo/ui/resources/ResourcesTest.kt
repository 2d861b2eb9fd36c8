package com.pelrotix.halo.ui.resources

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Resources: home's drawer opens the app's questions, documents and videos from nexus; a question opens with its answer. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun drawerShowsTheQuestionsInTheirOrderAndOneOpensWithItsAnswer() {
        launcher.signIn("j10-resources@example.com")
        launcher.rest.add("nexus", "media/questions", """{"id": "q-2", "title": "How do I pair a sensor?", "display_order": 2,
            "description": "Pairing", "content": "Open the hub and tap Add sensor."}""")
        launcher.rest.add("nexus", "media/questions", """{"id": "q-1", "title": "How do I add my RV?", "display_order": 1,
            "description": "Getting started", "content": "Tap the plus button on home and choose Add RV."}""")
        launcher.start()
        (launcher.screen as HomeFragment).binding.nvHomeNavDrawer.menu.performIdentifierAction(R.id.nav_drawer_documents, 0)
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ResourcesFragment)
        val texts = launcher.texts()
        assertTrue(texts.toString(), texts.indexOf("How do I add my RV?") in 0 until texts.indexOf("How do I pair a sensor?"))

        click(launcher.screen!!.requireView(), "How do I pair a sensor?")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ResourcesQuestionFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().contains("Open the hub and tap Add sensor."))
    }

    /** Clicks the row that shows [text]: the nearest clickable view around it. */
    private fun click(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View? = find(root) ?: throw AssertionError("no \"$text\"")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }
}
