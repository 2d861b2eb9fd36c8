/*
 * Binds the Wi-Fi record item layout to a holder's item view for the view-binding delegate in
 * WifiRecordAdapter.
 */
package app.ui.hub

import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.databinding.ItemWifiRecordBinding

class ViewHolderBindingMapper : (RecyclerView.ViewHolder) -> ItemWifiRecordBinding {
    override fun invoke(viewHolder: RecyclerView.ViewHolder): ItemWifiRecordBinding =
        ItemWifiRecordBinding.bind(viewHolder.itemView)
}
