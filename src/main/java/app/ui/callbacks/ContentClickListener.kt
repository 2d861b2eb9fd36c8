/*
 * Shared click listener for several unrelated screens. The action code chosen at construction
 * decides which type target is cast to and what the click does: show the cached registration id,
 * forward an adapter position, navigate up, or dismiss a pending task. A target that does not
 * match its action code makes the cast throw ClassCastException.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.people.AllContactsFragment
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment
import devtools.ChannelAdapter
import app.util2.FragmentDialogs
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

class ContentClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as ConnectHomeFragment
                val registrationId = fragment.cachedRegistrationId
                // With no cached registration id, the click does nothing. Otherwise the id is
                // shown as the message of a dialog with an empty title.
                if (registrationId != null) {
                    FragmentDialogs.showConfirmDialog(
                        fragment, "", registrationId,
                        fragment.getString(R.string.dialog_ok),
                        NoOpDialogAction, null, null, null, null, true, null, 0, 1776
                    )
                }
            }
            1 -> {
                val holder = target as ChannelAdapter.ChannelViewHolder
                // absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not
                // bound, and that value is forwarded unchanged.
                val adapterPosition = holder.absoluteAdapterPosition
                holder.onPositionClick.invoke(adapterPosition)
            }
            2 -> {
                val host = (target as AllContactsFragment)
                (host.lazyHost.value as NavController).navigateUp()
            }
            3 -> NavHostFragment.findNavController(target as UpdateNotificationsFragment).navigateUp()
            else -> {
                // Every action code other than 0 to 3 lands here. If no task is pending, the click
                // does nothing.
                val task = (target as FensarioRaiseAntennaFragment).pendingTask
                if (task != null) {
                    task.dismiss()
                }
            }
        }
    }
}
