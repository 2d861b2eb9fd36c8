/*
 * Mode 0 opens the font theme popup anchored to the clicked view, and FontsMenuListener handles
 * the choice. Any other mode navigates up from the toolbar. Because target is Any, it must be a
 * FontsFragment or a MaterialToolbar to match its mode.
 */
package app.ui.handlers

import android.view.View
import android.widget.PopupMenu
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.FontsFragment
import androidx.navigation.Navigation

class PopupMenuClickListener(

    val target: Any,
    val mode: Int

) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val ref = (target as FontsFragment)
                val popup = PopupMenu(ref.requireContext(), v)
                popup.menuInflater.inflate(R.menu.font_theme_menu, popup.menu)
                popup.setOnMenuItemClickListener(FontsMenuListener(ref))
                // The listener and menu are set before show, so the first pick is already handled.
                popup.show()
            }
            else -> Navigation.findNavController(target as MaterialToolbar).navigateUp()
        }
    }
}
