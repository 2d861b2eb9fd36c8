/*
 * Lists Wi-Fi scan records in a RecyclerView, with list changes diffed by WifiScanDiffCallback.
 * Each row shows the SSID and a lock icon unless the network is open. Each holder gets a
 * WifiScanItemClick built on this adapter, and its item view gets a ViewMenuClickListener.
 */
package app.voice.callbacks

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.databinding.ItemWifiRecordBinding
import app.ui.handlers.ViewMenuClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.R
import ui.connectivity.ViewInflater

class WifiRecordAdapter(val onItemClick: (WifiScanRecord) -> Unit) :
    androidx.recyclerview.widget.ListAdapter<WifiScanRecord, WifiRecordAdapter.WifiRecordViewHolder>(WifiScanDiffCallback) {

    /**
     * Widened to public so code outside the adapter can look up a record by its position.
     */
    public override fun getItem(position: Int): WifiScanRecord = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiRecordViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.item_wifi_record, parent, false)
        return WifiRecordViewHolder(view, WifiScanItemClick(this))
    }

    override fun onBindViewHolder(holder: WifiRecordViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.viewBinding
        binding.ssidText.text = item.ssid

        // Every security type other than Open shows the lock, including Unknown.
        binding.lockIcon.visibility = if (item.security == APSecurityType.Open) View.GONE else View.VISIBLE
    }

    class WifiRecordViewHolder(
        itemView: View,
        val onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The delegate binds itemView on first access, not when the holder is constructed.
         */
        val viewBinding: ItemWifiRecordBinding by viewBinding(ViewHolderBindingLambda())

        init {
            itemView.setOnClickListener(ViewMenuClickListener(this, 2))
        }
    }
}
