package dorteto

import androidx.lifecycle.Observer
import app.dorteto.TaskStatusErrorHandler
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** A failed read of the sensor's settings through the hub: loading stops and the error is shown. */
class HubErrorObserver(private val fragment: DorteToFragment) : Observer<TaskStatusError?> {
    override fun onChanged(value: TaskStatusError?) {
        value?.let(TaskStatusErrorHandler(fragment))
    }
}
