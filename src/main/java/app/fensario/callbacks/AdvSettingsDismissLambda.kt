/*
 * Consumes a one-shot event. Only when consume() returns non-null does it refresh the home view
 * model and dismiss any open alert dialog.
 */
package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

internal class AdvSettingsDismissLambda(private val fragment: FensarioAdvSettingsFragment) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        (event as OnceValue<*>).consume()?.let {
            fragment.homeViewModel.refresh()
            fragment.alertDialog?.dismiss()
        }
    }
}
