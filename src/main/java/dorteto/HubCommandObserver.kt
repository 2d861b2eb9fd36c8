package dorteto

import androidx.lifecycle.Observer
import app.dorteto.DorteToTaskStatusHandler
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** The hub's answer to a settings write: success reads the settings back, an error is shown. */
class HubCommandObserver(private val fragment: DorteToFragment) : Observer<TaskStatusError?> {
    override fun onChanged(value: TaskStatusError?) = DorteToTaskStatusHandler(fragment)(value)
}
