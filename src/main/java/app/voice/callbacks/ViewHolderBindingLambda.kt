/*
 * Creates an ItemWifiRecordBinding from a view holder's item view; WifiRecordViewHolder uses it as
 * its binding factory.
 */
package app.voice.callbacks

import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.databinding.ItemWifiRecordBinding

class ViewHolderBindingLambda : Function1<RecyclerView.ViewHolder, ItemWifiRecordBinding> {
    override fun invoke(viewHolder: RecyclerView.ViewHolder): ItemWifiRecordBinding {
        return ItemWifiRecordBinding.bind(viewHolder.itemView)
    }
}
