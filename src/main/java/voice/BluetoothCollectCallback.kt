package voice

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

// Ignores the result of collecting Bluetooth devices.
internal object BluetoothCollectCallback : (ArrayList<*>?, PelrotixError?) -> Unit {
    /**
     * One shared stateless instance; the list and error are dropped.
     */
    override fun invoke(deviceList: ArrayList<*>?, error: PelrotixError?) {
    }
}
