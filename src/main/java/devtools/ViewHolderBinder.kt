/*
 * Creates the item_device_alert view binding from a view holder's itemView for ChannelAdapter's
 * lazy viewBinding delegate.
 */
package devtools

import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.databinding.ItemDeviceAlertBinding

class ViewHolderBinder : Function1<RecyclerView.ViewHolder, ItemDeviceAlertBinding> {
  override operator fun invoke(viewHolder: RecyclerView.ViewHolder):
      ItemDeviceAlertBinding = ItemDeviceAlertBinding.bind(viewHolder.itemView)
}
