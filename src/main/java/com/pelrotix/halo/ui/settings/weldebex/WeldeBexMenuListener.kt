package com.pelrotix.halo.ui.settings.weldebex

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R

/** The data plan screens' toolbar menu: "return to dashboard" goes back to the home screen. */
class WeldeBexMenuListener(private val fragment: Fragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.returnToDashboard) {
            NavHostFragment.findNavController(fragment).popBackStack(R.id.homeFragment, false)
        }
        return true
    }
}
