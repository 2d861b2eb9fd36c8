/*
 * Lists Wi-Fi scan results and turns a row click into a call with the clicked result. The click
 * goes through SettingsClickListener case 0 to the holder's ScanResultClickMapper. The mapper
 * looks the position up in currentList and passes the result to onItemClick.
 */
package app.ui.hub

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.haloHub.models.HaloSymeZaResult
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemWifiRecordBinding

class WifiRecordAdapter(
    val onItemClick: (HaloSymeZaResult) -> Unit
) :
        ListAdapter<HaloSymeZaResult, WifiRecordAdapter.WifiRecordViewHolder>(
                ScanResultDiffCallback
        ) {

    class WifiRecordViewHolder(view: View, val onPositionClick: (Int) -> Unit) :
            RecyclerView.ViewHolder(view) {
        val viewBinding: ItemWifiRecordBinding by viewBinding(ViewHolderBindingMapper())
        init {
            // Set once per holder; the position is read at click time, so recycled holders report
            // their current row.
            itemView.setOnClickListener(
                    SettingsClickListener(this,0)
            )
        }
    }

    override fun onBindViewHolder(holder: WifiRecordViewHolder, position: Int) {
        val current = getItem(position)
        with(holder) {
            // Only the device name is bound, into the field named tvMacAddress.
            viewBinding.tvMacAddress.text = current.deviceName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiRecordViewHolder {
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_record, parent, false)
        return WifiRecordViewHolder(itemView,ScanResultClickMapper(this))
    }
}
