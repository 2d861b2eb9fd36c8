package app.callbacks4

import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class BooleanChangeHandler(private val fragment: WFRHomeFragment) : (Boolean?) -> Unit {
    // The value is observed but not acted on.
    override fun invoke(value: Boolean?) {
    }
}
