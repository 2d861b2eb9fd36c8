/*
 * Maps the three alignment menu items to start, center or end text gravity on the font screen.
 */
package app.ui.handlers

import android.view.Gravity
import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.FontsFragment

class AlignmentMenuItemListener(

    val fragment: FontsFragment

) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Unknown ids return false, so only the three alignment items report the click as
        // consumed.
        when (item.itemId) {
            R.id.alignleft -> fragment.setTextGravity(Gravity.START)
            R.id.aligncenter -> fragment.setTextGravity(Gravity.CENTER)
            R.id.alignright -> fragment.setTextGravity(Gravity.END)
            else -> return false
        }
        return true
    }
}
