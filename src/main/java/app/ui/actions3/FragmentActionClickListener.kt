/*
 * One click listener class serves four fragments. The fixed actionId picks the branch, and the
 * host is cast to that branch's fragment type, so a host that does not match its id throws
 * ClassCastException on click. Id 0 requests a camera live stream, and id 1 schedules a task and
 * connects a single-bank device. Id 2 leaves an update screen or asks for confirmation first. Any
 * other id may switch a WFR internet source.
 */
package app.ui.actions3

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.WDAL.devices.wfr.enums.WFRInternetSource
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment
import com.pelrotix.halo.ui.fensario.TravUpdateFragment
import com.pelrotix.halo.ui.wfr.WFRInternetSourceFragment
import app.notifications.OnceValue
import app.fensario.callbacks.NoOpDialogClickListener
import app.fensario.callbacks.UpdateDialogClickListener
import app.ui.tasks.FragmentTaskRunnable
import app.util2.showConfirmDialog

/** Click listener shared by several fragments; the id selects the handler. */
class FragmentActionClickListener(
    private val host: Fragment,
    private val actionId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> (host as CameraDeviceFragment).requestLiveStream()
            1 -> {
                val binding = host as SingleBankControllerFragment
                // The runnable is posted with a 100 ms delay, so connectDevice on the next line is
                // called before the task runs.
                binding.handler.postDelayed(FragmentTaskRunnable(binding, 1), 100L)
                binding.singleBankViewModel.connectDevice(binding.deviceIdentifier)
            }
            2 -> {
                val binding = host as TravUpdateFragment
                // When the device is already updated, the model's state, version and progress are
                // reset to IDLE, 0 and 0 before popping back, so nothing from this update is left
                // posted. Otherwise a non-cancelable yes/no dialog asks first, and "no" does
                // nothing.
                if (binding.updateState == OTAUpdateState.DEVICE_UPDATED) {
                    binding.updateViewModel.run {
                        updateStateLiveData.postValue(OnceValue(OTAUpdateState.IDLE))
                        versionLiveData.postValue(0)
                        progressLiveData.postValue(0)
                    }
                    binding.fragmentBinding.value.popBackStack()
                } else {
                    binding.showConfirmDialog(
                        title = binding.getString(R.string.exit_update_title),
                        msg = binding.getString(R.string.exit_update_msg),
                        type = binding.getString(R.string.yes),
                        okClick = UpdateDialogClickListener(binding),
                        cancel = binding.getString(R.string.no),
                        onNegativeClick = NoOpDialogClickListener,
                        isCancelable = false,
                    )
                }
            }
            else -> {
                val binding = host as WFRInternetSourceFragment
                // Nothing changes while the pending source is "wifi" or "wfrcontrol". Otherwise
                // FUS is chosen when an outdoor status is present, and RAD when it or any
                // enclosing status is null.
                if (binding.pendingValue != "wifi" && binding.pendingValue != "wfrcontrol") {
                    if (binding.status?.status?.outdoor != null) {
                        binding.changeInternetSource(WFRInternetSource.FUS, false)
                    } else {
                        binding.changeInternetSource(WFRInternetSource.RAD, false)
                    }
                }
            }
        }
    }
}
