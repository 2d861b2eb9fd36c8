package app.ui.handlers

import android.view.View
import app.ui.list.ImageBucketAdapter
import com.pelrotix.halo.ui.albevo.AlbevoFineTuneFragment
import com.pelrotix.halo.ui.voice.HaloVoiceConnectWifiFragment

/**
 * Click handler shared by several screens, told apart by kind: 1, an image bucket row, picks its
 * bucket; 2, the Albevo fine-tune toolbar's back arrow, goes back; 3, the Halo Voice Wi-Fi screen's
 * scan button, lists the networks around.
 */
class TargetClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as ImageBucketAdapter.ImageBucketViewHolder).let { holder ->
                holder.onPositionClick(holder.bindingAdapterPosition)
            }
            2 -> (target as AlbevoFineTuneFragment).navController.navigateUp()
            3 -> (target as HaloVoiceConnectWifiFragment).scanNetworks()
        }
    }
}
