package dorteto

import androidx.lifecycle.Observer
import app.dorteto.BluetoothDataHandler2
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** The sensor's reading from the paired ConnecT: shown, then its settings are read. */
class PairResultObserver(private val fragment: DorteToFragment) : Observer<BluetoothData?> {
    override fun onChanged(value: BluetoothData?) = BluetoothDataHandler2(fragment)(value)
}
