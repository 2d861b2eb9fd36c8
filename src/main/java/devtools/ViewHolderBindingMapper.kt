/*
 * Gives a RecyclerView holder its ItemDeviceAlertBinding by binding the holder's existing item
 * view; DeviceListAdapter's holders use it.
 */
package devtools

import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.databinding.ItemDeviceAlertBinding

class ViewHolderBindingMapper : (RecyclerView.ViewHolder) -> ItemDeviceAlertBinding {

    override fun invoke(viewHolder: RecyclerView.ViewHolder) = ItemDeviceAlertBinding.bind(viewHolder.itemView)

}
