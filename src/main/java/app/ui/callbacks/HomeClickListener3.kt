/*
 * Handles a click in one of two modes picked by type: 0 marks the home fragment paused and opens
 * the system Wi-Fi settings, and any other value passes the view holder's absolute adapter
 * position to its onClick.
 */
package app.ui.callbacks

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.notifications3.NorlaTorAdapter
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

class HomeClickListener3(
    private val delegateData: Any?,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = delegateData as ConnectHomeFragment
                fragment.isPaused = true
                fragment.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            else -> {
                val viewHolder = delegateData as NorlaTorAdapter.NorlaTorViewHolder
                viewHolder.onClick.invoke(viewHolder.getAbsoluteAdapterPosition())
            }
        }
    }
}
