package app.weldebex.ui

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.celldata.PlanDetailsLoader
import coroutines.CoroutineLauncher
import com.pelrotix.halo.ui.settings.weldebex.DataPlanDetailsFragment

class DataPlanActivateConfirm(
    private val fragment: DataPlanDetailsFragment
) : (DialogInterface, Number) -> Unit {

    /**
     * Confirm handler: launches a reload of the plan details for this device and ICCID in the view
     * model's scope, so the load outlives the dialog.
     */
    override fun invoke(dialog: DialogInterface, which: Number) {
        val vm = fragment.viewModel
        CoroutineLauncher.launch(
            vm.viewModelScope,
            vm.dispatchers.io(),
            null,
            PlanDetailsLoader(vm, fragment.deviceIdentifier, fragment.planIccid, null),
            2
        )
        // Dismisses without waiting for the launched load.
        dialog.dismiss()
    }
}
