/*
 * Returns newly built ScanSettings with low-latency scan mode on each call.
 */
package app.bluetooth

import android.bluetooth.le.ScanSettings

internal object ScanSettingsProvider : () -> ScanSettings {
	override fun invoke(): ScanSettings =
			ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
}
