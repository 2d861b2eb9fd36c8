/*
 * Builds and shows a new popup menu anchored to the add-network screen's hidden-network selector
 * each time it is invoked; the items come from a menu resource, and PopupSelectListener copies a
 * tapped item's title into the selector.
 */
package app.voice.callbacks

import android.widget.PopupMenu
import app.ui.binding.AddNetworkBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceAddNetworkFragment

class HiddenNetworkMenuAction(private val fragment: HaloVoiceAddNetworkFragment, private val binding: AddNetworkBinding) : () -> Unit {
    override fun invoke() {
        val hiddenNetworkSelect = binding.hiddenNetworkSelect
        val popupMenu = PopupMenu(fragment.requireContext(), hiddenNetworkSelect)
        val menuInflater = popupMenu.menuInflater
        popupMenu.setOnMenuItemClickListener(PopupSelectListener(fragment))
        menuInflater.inflate(R.menu.hub_wifi_hidden_network, popupMenu.menu)
        popupMenu.show()
    }
}
