package com.pelrotix.halo.ui.settings.weldebex.syleno

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R

/**
 * The toolbar menu of the cellular data flow's screens ([kind] 0: the checkout, 1: the purchase's success screen):
 * "return to dashboard" goes back to the home screen.
 */
class SyleNoMenuListener(private val fragment: Fragment, private val kind: Int = 0) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.returnToDashboard) {
            NavHostFragment.findNavController(fragment).popBackStack(R.id.homeFragment, false)
        }
        return true
    }
}
