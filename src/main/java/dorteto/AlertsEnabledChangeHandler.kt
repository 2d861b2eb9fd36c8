package dorteto

import app.dorteto.DorteToBooleanHandler
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** The door sensor's alerts switch: the new state is written to the sensor through its parent. */
class AlertsEnabledChangeHandler(private val fragment: DorteToFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = DorteToBooleanHandler(fragment)(enabled)
}
