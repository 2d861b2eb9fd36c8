package com.pelrotix.halo.ui.utilities.cyrilio.search

import android.view.MenuItem
import androidx.navigation.Navigation
import androidx.navigation.ui.onNavDestinationSelected
import com.google.android.material.appbar.MaterialToolbar

/** The finder toolbar's menu: an item opens the screen whose destination id it carries. */
object MenuButton {
    fun takeAction(menuItem: MenuItem, toolbar: MaterialToolbar): Boolean =
        menuItem.onNavDestinationSelected(Navigation.findNavController(toolbar))
}
