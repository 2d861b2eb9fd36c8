package app.voice.callbacks

import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.databinding.ItemWifiRecordBinding

class ViewHolderBindingLambda : Function1<RecyclerView.d0_2, ItemWifiRecordBinding> {
    override fun invoke(viewHolder: RecyclerView.d0_2): ItemWifiRecordBinding {
        return ItemWifiRecordBinding.bind(viewHolder.itemView)
    }
}
