package app.ui.listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectWifiFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import logging.Logger2 as Logger
import navigation.NavigationHelper
import store.PendingEventStore
import sync.SyncGuard
import transport.TransportGuard

/**
 * typeId 2 treats view as a ConnectWifiFragment, and any other value treats it as a
 * FinderFragment. execute always casts view to PendingEventStore.
 */
class ConnectMenuCallback(val view: Any, val typeId: Int) :
    SyncGuard.Section, TransportGuard.CriticalSection, Toolbar.OnMenuItemClickListener {

    /**
     * The cleanUp result is returned as the section's result.
     */
    override fun execute(): Any? {
        return (view as PendingEventStore).cleanUp()
    }

    override fun onMenuItemClick(p0: MenuItem): Boolean {
        when (typeId) {
            2 -> {
                val connectWifiFragment = view as ConnectWifiFragment
                if (p0.itemId == R.id.returnToDashboard) {
                    NavigationHelper.findNavController(connectWifiFragment).navigate(R.id.action_connectWifiFragment_to_homeFragment, null, null)
                } else {
                    Logger.tree.d(ItemText.describe(p0, StringBuilder("Unknown item: ")))
                }
                return true
            }

            else -> {
                val finderFragment = view as FinderFragment
                when (p0.itemId) {
                    R.id.returnToDashboard -> {
                        finderFragment.getAddressState().navigate(R.id.homeFragment, false)
                        // Unlike the other branches, navigating home here returns false, so the
                        // click is reported as not consumed. Other items return true.
                        return false
                    }

                    else -> {
                        return true
                    }
                }
            }
        }
    }
}
