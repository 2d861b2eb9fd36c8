package com.pelrotix.halo.ui.settings.weldebex

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R

/** The data plans toolbar's menu: "return to dashboard" goes back to the home screen. */
class WeldeBexMenuListener(private val fragment: WeldeBexFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.returnToDashboard) {
            fragment.navController.popBackStack(R.id.homeFragment, false)
        }
        return true
    }
}
