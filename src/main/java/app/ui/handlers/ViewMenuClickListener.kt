/*
 * Mode 0 opens the alignment popup on the font screen, 1 pops the resources search back stack, and
 * any other mode forwards the click to a Wi-Fi list row.
 */
package app.ui.handlers

import android.view.View
import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.FontsFragment
import com.pelrotix.halo.ui.resources.ResourcesSearchFragment
import app.voice.callbacks.WifiRecordAdapter

class ViewMenuClickListener(

    val target: Any,
    val mode: Int

) : View.OnClickListener {

    override fun onClick(v: View) {
        when(mode) {
            0 -> {
                val ref = target as FontsFragment
                val popup = PopupMenu(ref.requireContext(), v)
                popup.menuInflater.inflate(R.menu.font_alignment_menu, popup.menu)
                popup.setOnMenuItemClickListener(AlignmentMenuItemListener(ref))
                popup.show()
            }
            1 -> (target as ResourcesSearchFragment).navigator.value.popBackStack()
            else -> (target as WifiRecordAdapter.WifiRecordViewHolder).run {
                // The position is read at click time. If the holder is no longer bound, it is
                // RecyclerView.NO_POSITION, which is -1.
                onClick(absoluteAdapterPosition)
            }
        }
    }
}
