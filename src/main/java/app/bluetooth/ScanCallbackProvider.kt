/*
 * Each call builds a distinct ScanResultCallback, so the instance that started a scan must be kept
 * for stopScan.
 */
package app.bluetooth

import android.content.Context

internal class ScanCallbackProvider(
		private val scanner: BleCentralManager,
		private val context: Context
) : () -> ScanResultCallback {
	override fun invoke(): ScanResultCallback = ScanResultCallback(scanner, context)
}
