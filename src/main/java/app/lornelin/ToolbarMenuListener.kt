/*
 * Handles toolbar menu clicks for the channel scan screen.
 */
package app.lornelin

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoChannelScanMain

class ToolbarMenuListener(private val activity: AlbevoChannelScanMain) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.albevoContinue -> {
                // With inclusive set to false, the back stack is popped down to the home fragment,
                // leaving the home fragment on top.
                activity.hostActivity.popBackStack(R.id.albevoHomeFragment, false)
                return false
            }
        }
        return true
    }
}
