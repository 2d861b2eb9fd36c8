// Stand-in for the sensors behind a Halo Hub, as the hub's device control reaches them: each sensor (by its MAC) holds
// its settings registers (config id to value bytes). A write to the hub's device control names a sensor and its
// entries (length, 0 query or 1 change, id, value size, value); the hub reports on its device reporting each entry
// (event 1, BLE, MAC, length, response type, id, value size, status, 0, value): a query with the register's value
// (or as failed, unsupported, where the sensor has no such register), a change after storing its value; then the task
// done (event 2, BLE, MAC, 10, 0), or failed with an unknown address (255, -1) for a sensor the hub does not reach.
// How to use: val sensors = HubSensors(); sensors.set("A1B2C3D4E5F6", 27 to 24, 28 to 18); launcher.device.answer = sensors::answer
package hosts.ble

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import java.util.concurrent.ConcurrentHashMap

class HubSensors {
    /** Each sensor's registers by config id, as their value bytes. */
    val registers = ConcurrentHashMap<String, MutableMap<Int, ByteArray>>()

    /** Gives sensor [mac] these register values, two bytes wide for the registers the hub keeps in two (thresholds, intervals), else one. */
    fun set(mac: String, vararg values: Pair<Int, Int>) {
        val sensor = registers.getOrPut(mac) { ConcurrentHashMap() }
        for ((id, value) in values) sensor[id] = if (id in WIDE) byteArrayOf((value shr 8).toByte(), value.toByte()) else byteArrayOf(value.toByte())
    }

    /** The hub's notifications for a write to its device control (none for its other characteristics or a control command). */
    fun answer(characteristic: PelrotixUUIDs, request: ByteArray): List<Pair<PelrotixUUIDs, ByteArray>> {
        if (characteristic != PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_CONTROL || request.size < 7) return emptyList()
        val macBytes = request.copyOfRange(0, 6)
        val mac = macBytes.joinToString("") { "%02X".format(it) }
        val sensor = registers[mac] ?: return listOf(REPORTING to byteArrayOf(2, 0) + macBytes + byteArrayOf(-1, -1))
        val out = mutableListOf<Pair<PelrotixUUIDs, ByteArray>>()
        var at = 7
        repeat(request[6].toInt()) {
            val length = request[at].toInt()
            val change = request[at + 1].toInt() == 1
            val id = ((request[at + 2].toInt() and 0xFF) shl 8) or (request[at + 3].toInt() and 0xFF)
            if (change) sensor[id] = request.copyOfRange(at + 6, at + 1 + length)
            val value = sensor[id]
            // Response type: 2 changed and kept, 0 read, 1 failed (status 1, unsupported)
            val type = if (change) 2 else if (value != null) 0 else 1
            val bytes = value ?: byteArrayOf()
            out += REPORTING to byteArrayOf(1, 0) + macBytes + byteArrayOf((8 + bytes.size).toByte(), type.toByte(),
                (id shr 8).toByte(), id.toByte(), 0, bytes.size.toByte(), 0, (if (type == 1) 1 else 0).toByte(), 0) + bytes
            at += 1 + length
        }
        return out + (REPORTING to byteArrayOf(2, 0) + macBytes + byteArrayOf(10, 0))
    }

    private companion object {
        val REPORTING = PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING
        /** LeakThreshold, TemperatureThresholdLow/High, BleInterval, TemperatureThresholdNormalUpper/Lower. */
        val WIDE = setOf(1, 3, 4, 22, 27, 28)
    }
}
