/*
 * Removes a Bluetooth device from the connected voice device, waits five seconds, then reads the
 * device list again. It posts true to cameraStateResult when the address is gone or no list
 * arrives, and false when it remains or the read fails. invoke runs this, then the optional
 * onDone.
 */
package voice

import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import app.notifications.OnceValue
import kotlinx.coroutines.CoroutineScope

internal class RemoveChildDeviceTask(
    private val viewModel: HaloVoiceDeviceViewModel,
    private val address: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The removal as a coroutine block; [onDone] runs after it. */
    constructor(viewModel: HaloVoiceDeviceViewModel, address: String, onDone: (() -> Unit)?) : this(viewModel, address) {
        // Only this constructor sets onDone; the primary one leaves it null.
        this.onDone = onDone
    }

    private var onDone: (() -> Unit)? = null

    override suspend fun invoke(scope: CoroutineScope) {
        run(scope)
        onDone?.invoke()
    }


    suspend fun run(scope: CoroutineScope) {
        // Clearing the flag stops ChildDetailsPoller, which checks it before each pass.
        viewModel.hasPendingRequest = false
        // Only the first error-free callback posts a result; every error callback posts false.
        var isFirst = true

        viewModel.connectedVoice?.removeBluetoothDevice(
            viewModel.formatMacAddress(address)
        ) { data, error ->
        }

        //delay for response
        kotlinx.coroutines.delay(5000)

        viewModel.connectedVoice?.collectBluetoothDevices { btDevices, error ->
            logging.Logger2.log("Response for removeChildDevice")
            if (error != null) {
                logging.Logger2.log("Error occurred for BT_DEVICES: ${error.message}")
                viewModel.cameraStateResult.postValue(OnceValue(false))
            } else if (isFirst) {
                isFirst = false
                btDevices?.let { devices ->
                    var present = false
                    devices.forEach {
                        if (it.address == viewModel.formatMacAddress(address))
                            present = true
                    }
                    if (present)
                        viewModel.cameraStateResult.postValue(OnceValue(false))
                    else
                        viewModel.cameraStateResult.postValue(OnceValue(true))
                } ?: run {
                    // A null list counts as the device being removed.
                    viewModel.cameraStateResult.postValue(OnceValue(true))
                }
            }
        }
    }
}
