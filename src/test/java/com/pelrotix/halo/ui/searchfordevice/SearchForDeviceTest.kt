package com.pelrotix.halo.ui.searchfordevice

import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import app.devicesearch.ManufacturerDevicesFragment2
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Jobs of the add-device search: the catalogue (device types, manufacturers), the Bluetooth and Wi-Fi searches. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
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

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun browseCatalogue() {
        launcher.rest.add("nexus", "devices/categories", """{"id":701,"name":"Lighting","description":"Lights","icon":"","display_order":2}""")
        for ((model, name) in listOf("J03LAMP" to "Porch Lamp", "J03STRIP" to "Awning Strip")) launcher.rest.add("nexus", "devices",
            """{"id":"$model","model_number":"$model","name":"$name","description":"","registrable":true,"serialized":true,"category_id":"701",
            "manufacturer":{"id":1,"name":"Halo","description":"","icon":"","url":""},"type":{"id":4,"name":"Light","description":"","icon":""},"family":{"id":30,"name":"LUMEN","description":""}}""")
        openSearch("j03-catalogue@example.com")
        val search = launcher.screen as SearchForDevicesFragment
        val tabs = search.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Manufacturers: each maker with devices in the catalogue.
        tabs.getTabAt(1)!!.select()
        launcher.settle(1000)
        val makers = search.childFragmentManager.fragments.filterIsInstance<ManufacturerDevicesFragment2>().single().viewBinding.rvDeviceManufacturers
        rows(makers).first { it.findViewById<TextView>(R.id.label).text == "Halo" }.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ManufacturerDevicesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Halo Hub", "Porch Lamp", "Awning Strip")))
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(1000)
        // Device types: every category; the new one opens its devices.
        search.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        launcher.settle(1000)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Connectivity", "Lighting")))
        val list = search.childFragmentManager.fragments.filterIsInstance<CategoriesFragment>().single().viewBinding.deviceList
        rows(list).first { it.findViewById<TextView>(R.id.label).text == "Lighting" }.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is DeviceCategoriesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Porch Lamp", "J03LAMP", "Awning Strip", "J03STRIP")))
    }
}
