// Stand-in for one Pelrotix Bluetooth LE device near the phone (Halo Hub, Fensario, AlbeVo, GP PWM controllers, BLE
// lock, Halo Fob), on Robolectric's Bluetooth shadows. It advertises as the family it is given (a PelrotixDeviceType
// name) with the name, address and services of data/families.json (or the file named by halo.ble_data), accepts the
// connection and the service discovery with that GATT table, answers each read and notifies each subscribed
// characteristic with the bytes it is given ([report]), records every write ([writes]) and answers a write as the
// family's protocol asks, with what [answer] computes from the request.
// How to start: val device = BleDevice("HALO_HUB"); device.start()  // family from halo.ble_family when not given; returns its address; device.stop() ends it
package hosts.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import ble.GattConstants
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class BleDevice(
    val family: String = System.getProperty("halo.ble_family", "HALO_HUB"),
    name: String? = null,
    address: String? = null,
    dataFile: String? = System.getProperty("halo.ble_data"),
    private val rssi: Int = -60,
) {
    private val data = JSONObject(dataFile?.let { File(it).readText() }
        ?: javaClass.getResourceAsStream("/ble/data/families.json")!!.reader().readText()).getJSONObject(family)
    val name: String = name ?: data.getString("name")
    val address: String = address ?: data.getString("address")

    /** Every write the app made, in order: the characteristic's UUID and the bytes written. */
    val writes: MutableList<Pair<UUID, ByteArray>> = CopyOnWriteArrayList()

    /** How many links the app has opened to the device. */
    @Volatile var connections = 0

    /** The device's answer to a write: from the characteristic written and its bytes, the notifications it sends, in order. */
    var answer: (PelrotixUUIDs, ByteArray) -> List<Pair<PelrotixUUIDs, ByteArray>> = { _, _ -> emptyList() }

    /** The bytes each characteristic answers a read with; a characteristic without any answers with an error. */
    private val values = ConcurrentHashMap<UUID, ByteArray>()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val main = Handler(Looper.getMainLooper())
    private lateinit var device: BluetoothDevice
    @Volatile private var gatt: BluetoothGatt? = null

    init {
        data.optJSONObject("values")?.let { given -> given.keys().forEach { values[uuid(it)] = hex(given.getString(it)) } }
    }

    /** Starts advertising (once a second, to every scan the app runs) and accepting connections; returns the address. */
    fun start(): String {
        device = adapter().getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
        main.post(advertise)
        return address
    }

    /** Stops advertising and drops the connection, as a device switched off. */
    fun stop() {
        main.removeCallbacks(advertise)
        gatt?.let { shadowOf(it).notifyDisconnection(address) }
    }

    /** Gives a characteristic's bytes: later reads answer them, and a subscribed characteristic notifies them now. */
    fun report(characteristic: PelrotixUUIDs, bytes: ByteArray) {
        values[characteristic.uuid] = bytes
        val gatt = gatt ?: return
        val c = subscribedCharacteristic(gatt, characteristic) ?: return
        @Suppress("DEPRECATION")
        c.value = bytes
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, c, bytes)
    }

    /** Whether the app holds a link to the device. */
    val connected: Boolean get() = gatt != null

    /** Whether the connected app has turned on notifications (or indications) of the characteristic. */
    fun subscribed(characteristic: PelrotixUUIDs): Boolean = gatt?.let { subscribedCharacteristic(it, characteristic) } != null

    private fun subscribedCharacteristic(gatt: BluetoothGatt, characteristic: PelrotixUUIDs): BluetoothGattCharacteristic? =
        gatt.services.firstNotNullOfOrNull { it.getCharacteristic(characteristic.uuid) }?.takeIf {
            val on = it.getDescriptor(GattConstants.clientConfigUuid)?.value
            on.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) ||
                on.contentEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)
        }

    private fun adapter() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    private val advertise: Runnable = object : Runnable {
        override fun run() {
            adapter().bluetoothLeScanner?.let { scanner ->
                val result = ScanResult(device, ScanRecord.parseFromBytes(record()), rssi, SystemClock.elapsedRealtimeNanos())
                for (scan in shadowOf(scanner).activeScans) {
                    val filters = scan.scanFilters()
                    if (filters.isNullOrEmpty() || filters.any { it.matches(result) }) {
                        scan.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
                    }
                }
            }
            main.postDelayed(this, 1000)
        }
    }

    /** The advertisement: flags, complete local name, manufacturer data where given, the services' 128-bit UUIDs. */
    private fun record(): ByteArray = ByteArrayOutputStream().apply {
        fun field(type: Int, bytes: ByteArray) { write(bytes.size + 1); write(type); write(bytes) }
        field(0x01, byteArrayOf(0x06))
        field(0x09, name.toByteArray())
        data.optJSONObject("manufacturer")?.let {
            val id = it.getInt("id")
            field(0xFF, byteArrayOf(id.toByte(), (id shr 8).toByte()) + hex(it.optString("data")))
        }
        val uuids = ByteBuffer.allocate(16 * services().length()).order(ByteOrder.LITTLE_ENDIAN)
        services().keys().forEach { uuid(it).let { u -> uuids.putLong(u.leastSignificantBits).putLong(u.mostSignificantBits) } }
        field(0x07, uuids.array())
    }.toByteArray()

    private fun services() = data.getJSONObject("services")

    /** The GATT table offered to one connection: each characteristic reads, writes and notifies. */
    private fun table(): List<BluetoothGattService> = services().keys().asSequence().map { serviceName ->
        BluetoothGattService(uuid(serviceName), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            val names = services().getJSONArray(serviceName)
            for (i in 0 until names.length()) {
                addCharacteristic(BluetoothGattCharacteristic(uuid(names.getString(i)), PROPERTIES, PERMISSIONS).apply {
                    @Suppress("DEPRECATION")
                    value = byteArrayOf()
                    addDescriptor(BluetoothGattDescriptor(GattConstants.clientConfigUuid, PERMISSIONS))
                })
            }
        }
    }.toList()

    private fun accept(gatt: BluetoothGatt) {
        connections++
        val shadow = shadowOf(gatt)
        for (service in table()) {
            shadow.addDiscoverableService(service)
            service.characteristics.forEach(shadow::allowCharacteristicNotification)
        }
        shadow.gattCallback = Relay(shadow.gattCallback)
        shadow.setRssi(rssi)
        main.post {
            this.gatt = gatt
            shadow.notifyConnection(address)
            // A device that needs an encrypted link is paired by the phone on connection
            if (data.optBoolean("bonds") && device.bondState != BluetoothDevice.BOND_BONDED) {
                shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
                context.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
            }
        }
    }

    /** Stands between the shadow's link and the app's callback: answers reads with the given bytes, records writes. */
    private inner class Relay(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) this@BleDevice.gatt = null
            app.onConnectionStateChange(gatt, status, newState)
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(gatt, mtu, status)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        override fun onCharacteristicRead(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            val answer = values[c.uuid] ?: return app.onCharacteristicRead(gatt, c, byteArrayOf(), BluetoothGatt.GATT_FAILURE)
            @Suppress("DEPRECATION")
            c.value = answer
            app.onCharacteristicRead(gatt, c, answer, BluetoothGatt.GATT_SUCCESS)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION")
            val request = c.value.copyOf()
            writes += c.uuid to request
            app.onCharacteristicWrite(gatt, c, status)
            // A tenth of a second apart, so that the app reads each before the next replaces it
            PelrotixUUIDs.values().firstOrNull { it.uuid == c.uuid }?.let { answer(it, request) }?.forEachIndexed { i, (to, bytes) ->
                main.postDelayed({ report(to, bytes) }, 100L * (i + 1))
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray) =
            app.onCharacteristicChanged(gatt, c, value)

        override fun onDescriptorWrite(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorWrite(gatt, d, status)

        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) = app.onReadRemoteRssi(gatt, rssi, status)
    }

    private companion object {
        const val PROPERTIES = BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE or
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or BluetoothGattCharacteristic.PROPERTY_NOTIFY
        const val PERMISSIONS = BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE

        fun uuid(name: String): UUID = PelrotixUUIDs.valueOf(name).uuid

        fun hex(text: String): ByteArray = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }
}
