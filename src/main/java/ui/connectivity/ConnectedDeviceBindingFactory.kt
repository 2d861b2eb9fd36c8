/*
 * Builds an ItemConnectedDeviceBinding from a holder's itemView for the lazy viewBinding delegate
 * in ConnectedDeviceViewHolder.
 */
package ui.connectivity

import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.databinding.ItemConnectedDeviceBinding

class ConnectedDeviceBindingFactory : (RecyclerView.ViewHolder) -> ItemConnectedDeviceBinding {

  override fun invoke(viewHolder: RecyclerView.ViewHolder): ItemConnectedDeviceBinding {
    return ItemConnectedDeviceBinding.bind(viewHolder.itemView)
  }
}
