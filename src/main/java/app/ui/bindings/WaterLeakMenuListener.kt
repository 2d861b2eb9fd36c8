/*
 * Delivers a player's current tracks as a listener event, and handles the toolbar menu for
 * SytaVikFragment. Owner must be PlaybackInfo in the first role and the fragment in the second.
 */
package app.ui.bindings

import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import playerutil.ListenerSet
import toasts.YToast

class WaterLeakMenuListener(val owner: Any?) : ListenerSet.Event<Any?>, Toolbar.OnMenuItemClickListener {
    override fun invoke(listener: Any?) {
        // Tracks come from the track selector result held in the playback info.
        val playbackInfo = owner as PlaybackInfo
        (listener as Player.Listener).onTracksChanged(playbackInfo.trackSelectorResult.tracks)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val sytavik = owner as SytaVikFragment
        // While offline, every item is blocked: a toast is shown and true is returned, so no menu
        // action runs. A null isOnline value throws at the cast.
        return if (!(sytavik.viewModel.connectivity.isOnline.value as Boolean)) {
            YToast.showToast(
                sytavik,
                R.string.not_available_without_internet,
                emptyArray<Any>(),
                Toast.LENGTH_LONG
            )
            true
        } else {
            // When online, each known item returns true after acting. Scenes and grouping only
            // show a text toast. Unknown ids return false, so the toolbar treats the click as
            // unhandled.
            when (item.itemId) {
                R.id.refresh_data -> {
                    sytavik.refreshData()
                    true
                }
                R.id.device_name -> {
                    sytavik.renameDevice()
                    true
                }
                R.id.scenes -> {
                    YToast.showTextToast(Toast.LENGTH_LONG, sytavik, "Scenes selected")
                    true
                }
                R.id.group_with_other -> {
                    YToast.showTextToast(
                        Toast.LENGTH_LONG,
                        sytavik,
                        "Group with other devices selected"
                    )
                    true
                }
                R.id.resoures_help -> {
                    sytavik.openHelp()
                    true
                }
                R.id.remove_device -> {
                    sytavik.removeDevice()
                    true
                }
                else -> false
            }
        }
    }
}
