package com.pelrotix.halo.ui.searchfordevice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Jobs of the add-device search: the catalogue (device types, manufacturers), the Bluetooth and Wi-Fi searches. */
@RunWith(RobolectricTestRunner::class)
class SearchForDeviceTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    /** Home's "+" menu, "Add device", then "Search for device" in its dialog. */
    private fun openSearch(email: String) {
        launcher.signIn(email)
        launcher.start()
        val home = launcher.screen as HomeFragment
        home.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.tbHome).menu.performIdentifierAction(R.id.add_device, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llSearchForDevice).performClick()
        launcher.settle()
    }

    @Test
    fun browseCatalogue() {
        launcher.rest.add("nexus", "devices/categories", """{"id":701,"name":"Lighting","description":"Lights","icon":"","display_order":2}""")
        for ((model, name) in listOf("J03LAMP" to "Porch Lamp", "J03STRIP" to "Awning Strip")) launcher.rest.add("nexus", "devices",
            """{"id":"$model","model_number":"$model","name":"$name","description":"","registrable":true,"serialized":true,"category_id":"701",
            "manufacturer":{"id":1,"name":"Halo"},"type":{"id":4,"name":"Light"},"family":{"id":30,"name":"LUMEN"}}""")
        openSearch("j03-catalogue@example.com")
        val search = launcher.screen as SearchForDevicesFragment
        // Device types: every category of the catalogue; the new one opens its devices.
        val categories = search.childFragmentManager.fragments.filterIsInstance<CategoriesFragment>().single()
        val names = categories.viewBinding.deviceList.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        println(launcher.texts())
        assertTrue(launcher.texts().containsAll(listOf("Connectivity", "Lighting")))
        names.first { (it.findViewById<android.widget.TextView>(R.id.label)).text == "Lighting" }.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is DeviceCategoriesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Porch Lamp", "J03LAMP", "Awning Strip", "J03STRIP")))
    }
}
