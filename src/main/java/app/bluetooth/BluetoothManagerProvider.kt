/*
 * Looks up the system BluetoothManager from the context on every call; the cast throws if the
 * service is absent.
 */
package app.bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context

internal class BluetoothManagerProvider(private val context: Context) : () -> BluetoothManager {
	override fun invoke(): BluetoothManager =
			context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
}
