package halovoice

import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import voice.bluetoothScanner

/**
 * The job that follows a Halo Voice connection when a Halo fob is being added: the voice scans for
 * fobs, and the first result (while [firstResult] holds) goes to bluetoothScanResults.
 */
fun FobConnectBlock(viewModel: HaloVoiceDeviceViewModel, firstResult: Ref.BooleanRef): suspend CoroutineScope.() -> Unit =
    { bluetoothScanner(viewModel, firstResult) }
