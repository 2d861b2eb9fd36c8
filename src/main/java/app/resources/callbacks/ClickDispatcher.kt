/*
 * Sends a click to one of three targets, chosen by the integer kind fixed when the listener is
 * built. Kind 0 navigates up from a ResourcesQuestionFragment, and kind 1 passes the holder's
 * adapter position to an ItemViewHolder. Every other value treats the target as a
 * HaloVoiceOTAFragment. The target is cast with as on each click, so a target that does not match
 * its kind throws ClassCastException when clicked, not when built.
 */
package app.resources.callbacks

import androidx.navigation.fragment.NavHostFragment
import adapter.ItemAdapter
import android.view.View
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.resources.ResourcesQuestionFragment
import com.pelrotix.halo.ui.voice.HaloVoiceOTAFragment
import app.util2.FragmentDialogs
import app.voice.callbacks.DismissDialogNoOp
import app.voice.callbacks.OtaRetryAction

class ClickDispatcher(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ResourcesQuestionFragment).apply {
                NavHostFragment.findNavController(this).navigateUp()
            }
            1 -> (target as ItemAdapter<*>.ItemViewHolder).apply {
                onItemClick(absoluteAdapterPosition)
            }
            else -> (target as HaloVoiceOTAFragment).apply {
                // Only DEVICE_UPDATED leaves at once through navigator's n(). Any other update
                // state first asks for confirmation: yes runs OtaRetryAction on this fragment, and
                // no uses DismissDialogNoOp.
                when (updateState) {
                    OTAUpdateState.DEVICE_UPDATED -> navigator.value.n()
                    else -> FragmentDialogs.showConfirmDialog(
                        this,
                        getString(R.string.exit_update_title),
                        getString(R.string.exit_update_msg),
                        getString(R.string.yes),
                        OtaRetryAction(this),
                        getString(R.string.no),
                        DismissDialogNoOp
                    )
                }
            }
        }
    }
}
