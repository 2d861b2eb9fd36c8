/*
 * Turns the door sensor's view-model events into dialogs. invoke shows the optional initial event
 * first, then collects the command stream and passes each ViewModelEvent to show, which maps the
 * four event kinds to a fixed title, message and OK action.
 */
package dorteto

import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.dorteto.DorteToViewModel.ViewModelEvent
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import app.device.ui.showConfirmDialog
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the answers of the door sensor's requests: a saved or refused nickname, a removed sensor
 * (OK leaves the page) or a refused removal. [initial] is an event to show before the stream.
 */
class DorteToEventCollector(
    private val fragment: DorteToFragment,
    private val initial: ViewModelEvent?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Shown before collection starts, so it always precedes streamed events.
        initial?.let(::show)
        // Items that are not a ViewModelEvent are skipped by the safe cast. The call suspends for
        // as long as the stream emits.
        fragment.viewModel.commands.collect { event -> (event as? ViewModelEvent)?.let(::show) }
    }

    private fun show(event: ViewModelEvent) = with(fragment) {
        when (event) {
            // Refreshed: OK hides the input's icon, puts the typed name in the toolbar and stores
            // it under "device_name" in the arguments. That last step is skipped when arguments is
            // null.
            ViewModelEvent.Refreshed -> showConfirmDialog(
                title = getString(R.string.device_name_changed),
                message = getString(R.string.device_name_changed_msg),
                positiveButtonText = getString(R.string.dialog_ok),
                positiveButtonAction = {
                    viewBinding.rivDeviceName.setIconVisible(false)
                    viewBinding.toolbar.title = viewBinding.rivDeviceName.getInputValue()
                    arguments?.putString("device_name", viewBinding.rivDeviceName.getInputValue())
                }
            )
            // Failed: OK puts deviceName back into the input, and this dialog can be cancelled.
            ViewModelEvent.Failed -> showConfirmDialog(
                title = getString(R.string.device_error),
                message = getString(R.string.device_error_name_msg),
                positiveButtonText = getString(R.string.dialog_ok),
                positiveButtonAction = {
                    viewBinding.rivDeviceName.setIconVisible(false)
                    viewBinding.rivDeviceName.setInputValue(deviceName)
                },
                isCancelable = true
            )
            // Loading: OK leaves the page by navigating up.
            ViewModelEvent.Loading -> showConfirmDialog(
                title = getString(R.string.device_removed),
                message = getString(R.string.device_removed_success),
                positiveButtonText = getString(R.string.dialog_ok),
                positiveButtonAction = { findNavController().navigateUp() }
            )
            // Idle: the dialog is cancellable and OK does nothing more.
            ViewModelEvent.Idle -> showConfirmDialog(
                title = getString(R.string.removal_error),
                message = getString(R.string.error_removal_msg, ""),
                positiveButtonText = getString(R.string.dialog_ok),
                positiveButtonAction = { },
                isCancelable = true
            )
        }
    }
}
