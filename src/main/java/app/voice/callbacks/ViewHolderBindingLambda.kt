package app.voice.callbacks

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemWifiRecordBinding

class ViewHolderBindingLambda : Function1<RecyclerView.ViewHolder, ItemWifiRecordBinding> {
    override fun invoke(viewHolder: RecyclerView.ViewHolder): ItemWifiRecordBinding {
        return ItemWifiRecordBinding.bind(viewHolder.itemView)
    }
}
