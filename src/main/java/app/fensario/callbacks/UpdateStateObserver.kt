/*
 * This observer consumes one OTAUpdateState, stores it in the fragment's updateState, logs it, and
 * uses the state's ordinal to choose which status view of the update screen is shown. Ordinals 5
 * through 11 each show one view group and hide the others. Ordinal 12 starts a delay coroutine,
 * and all other ordinals change nothing. Because it matches on ordinal, reordering or inserting
 * enum constants changes which branch runs for a given state.
 */
package app.fensario.callbacks

import android.view.View
import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import app.fensario.coroutines.FensarioUpdateDelay
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.ui.fensario.TravUpdateFragment
import com.pelrotix.halo.databinding.TravUpdateBinding
import kotlinx.coroutines.launch
import logging.Logger2

class UpdateStateObserver(private val f: TravUpdateFragment, private val binding: TravUpdateBinding) :
    Function1<OnceValue<OTAUpdateState?>, Unit> {
    override fun invoke(now: OnceValue<OTAUpdateState?>) {
        // A null from consume() ends the call without storing or logging anything.
        val newState = now.consume() ?: return
        // The state is stored before the branch, so it is recorded even for ordinals that have no
        // view changes.
        f.updateState = newState
        Logger2.Companion.debug(newState.toString())
        // Branches on the state's position within OTAUpdateState
        when (newState.ordinal) {
            // Only this branch touches updateInfo; the other branches leave it as they find it.
            5 -> {
                binding.updatePrompt.visibility = View.VISIBLE
                binding.updateInfo.visibility = View.GONE
                binding.updateProgressLayout.visibility = View.GONE
                binding.statusSuccess.visibility = View.GONE
                binding.statusError.visibility = View.GONE
                binding.statusSuccessError.visibility = View.GONE
                binding.statusParamEx.visibility = View.GONE
                binding.noUpdate.visibility = View.GONE
            }
            // This branch shows only the progress layout.
            6 -> {
                binding.updatePrompt.visibility = View.GONE
                binding.statusSuccess.visibility = View.GONE
                binding.statusError.visibility = View.GONE
                binding.statusSuccessError.visibility = View.GONE
                binding.statusParamEx.visibility = View.GONE
                binding.noUpdate.visibility = View.GONE
                binding.updateProgressLayout.visibility = View.VISIBLE
            }
            // This branch shows only the success status.
            7 -> {
                binding.updateProgressLayout.visibility = View.GONE
                binding.updatePrompt.visibility = View.GONE
                binding.statusError.visibility = View.GONE
                binding.statusSuccessError.visibility = View.GONE
                binding.statusParamEx.visibility = View.GONE
                binding.noUpdate.visibility = View.GONE
                binding.statusSuccess.visibility = View.VISIBLE
            }
            // This branch shows only the error status.
            8 -> {
                binding.statusSuccess.visibility = View.GONE
                binding.updatePrompt.visibility = View.GONE
                binding.statusSuccessError.visibility = View.GONE
                binding.updateProgressLayout.visibility = View.GONE
                binding.statusParamEx.visibility = View.GONE
                binding.noUpdate.visibility = View.GONE
                binding.statusError.visibility = View.VISIBLE
            }
            // Ordinals 9 and 10 both show statusSuccessError. Here, 9 shows the incomplete text
            // and hides its icon.
            9 -> {
                binding.updatePrompt.visibility = View.GONE
                binding.updateProgressLayout.visibility = View.GONE
                binding.statusSuccess.visibility = View.GONE
                binding.statusError.visibility = View.GONE
                binding.statusParamEx.visibility = View.GONE
                binding.noUpdate.visibility = View.GONE
                binding.statusSuccessError.visibility = View.VISIBLE
                binding.tvIncomplete.visibility = View.VISIBLE
                binding.iconIncomplete.visibility = View.GONE
            }
            // Ordinal 10 shows the incomplete icon and hides its text, the reverse of 9.
            10 -> {
                binding.updatePrompt.visibility = View.GONE
                binding.updateProgressLayout.visibility = View.GONE
                binding.statusSuccess.visibility = View.GONE
                binding.statusError.visibility = View.GONE
                binding.statusParamEx.visibility = View.GONE
                binding.noUpdate.visibility = View.GONE
                binding.statusSuccessError.visibility = View.VISIBLE
                binding.tvIncomplete.visibility = View.GONE
                binding.iconIncomplete.visibility = View.VISIBLE
            }
            // Ordinal 11 does not touch tvIncomplete or iconIncomplete, so they keep whatever
            // state 9 or 10 last gave them.
            11 -> {
                binding.updatePrompt.visibility = View.GONE
                binding.updateProgressLayout.visibility = View.GONE
                binding.statusSuccess.visibility = View.GONE
                binding.statusError.visibility = View.GONE
                binding.statusSuccessError.visibility = View.GONE
                binding.noUpdate.visibility = View.GONE
                binding.statusParamEx.visibility = View.VISIBLE
            }
            // This branch changes no views. It starts FensarioUpdateDelay on the IO dispatcher in
            // the view model's scope, so it is cancelled with the view model, not with this
            // observer.
            12 -> {
                val model = f.updateViewModel
                model.viewModelScope.launch(model.dispatcherProvider.io(), block = FensarioUpdateDelay(model, null))
            }
            else -> {}
        }
    }
}
