/*
 * Inflates generated view bindings under Robolectric and checks that adapters and helpers find and
 * fill their views. Each test inflates through a ContextThemeWrapper that carries the app theme.
 * It builds the binding or view holder itself and hands it to the code under test. The tests cover
 * the property list's text, selection icon and click, the hint setter, the APN binding factory,
 * and inflation attached to a parent.
 */
package com.pelrotix.halo

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.home3.PropertyListAdapter
import app.model3.UserInvitation
import app.voice.callbacks.HintTextSetter
import com.pelrotix.halo.databinding.FragmentTokenBinding
import com.pelrotix.halo.databinding.ItemApnBinding
import com.pelrotix.halo.databinding.NetworkInfoBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ui.connectivity.ApnBindingFactory

/** Inflates layouts through their generated bindings and lets the screens' own code find its views there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {

    /**
     * The app theme wraps the context so that theme attributes used by the layouts resolve at
     * inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Halo)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun propertyListShowsTheSelectedProperty() {
        val picked = mutableListOf<String>()
        val adapter = PropertyListAdapter { picked += it }
        // The third field marks the selected property: true for Lakeside, false for Desert.
        adapter.submitList(listOf(UserInvitation("p1", "Lakeside", true, 0f), UserInvitation("p2", "Desert", false, 1f)))
        val parent = FrameLayout(context)

        // Both holders use view type 0, and each is bound to its own position.
        val first = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(first, 0)
        val second = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(second, 1)

        assertEquals("Lakeside", first.binding.nicknameView.text.toString())
        assertEquals(View.VISIBLE, first.binding.selectedIcon.visibility)
        assertEquals(View.GONE, second.binding.selectedIcon.visibility)
        // A click on the second row passes that item's id, "p2", to the adapter's callback.
        second.binding.itemLayout.performClick()
        assertEquals(listOf("p2"), picked)
    }

    @Test
    fun hintSetterWritesIntoTheInflatedNetworkInfo() {
        val binding = NetworkInfoBinding.inflate(inflater)

        HintTextSetter(binding).invoke("Connect to the hub's Wi-Fi")

        assertEquals("Connect to the hub's Wi-Fi", binding.hint.text.toString())
        // The hint is the same view the root finds by id, so the setter wrote into the inflated
        // tree.
        assertSame(binding.hint, binding.root.findViewById<View>(R.id.hint))
    }

    @Test
    fun apnFactoryBindsTheHoldersItemView() {
        val itemView = ItemApnBinding.inflate(inflater, FrameLayout(context), false).root
        val holder = object : RecyclerView.ViewHolder(itemView) {}

        // The factory binds the holder's existing item view rather than inflating a new one.
        val binding = ApnBindingFactory().invoke(holder)

        assertSame(itemView, binding.root)
    }

    @Test
    fun attachedInflationAddsTheRootToTheParent() {
        val parent = FrameLayout(context)

        // With attach set to true, the root is added to parent at once and can be found through
        // it.
        val binding = FragmentTokenBinding.inflate(inflater, parent, true)

        assertSame(parent, binding.root.parent)
        binding.tvPushTokenId.text = "token"
        assertEquals("token", (parent.findViewById<View>(R.id.tvPushTokenId) as android.widget.TextView).text.toString())
    }
}
