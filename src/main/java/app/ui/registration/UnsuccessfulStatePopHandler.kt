/*
 * Consumes a one-shot Boolean event and navigates up from the registration fragment only when the
 * value is false.
 */
package app.ui.registration

import app.notifications.OnceValue
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import androidx.navigation.fragment.NavHostFragment

class UnsuccessfulStatePopHandler(private val fragment: RegisterDeviceFragment) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val consumed = (p1 as OnceValue<Boolean>).consume()
        // A true or null value leaves the screen unchanged.
        if (consumed != null && !consumed) {
            val controller = NavHostFragment.findNavController(fragment)
            controller.navigateUp()
        }
    }
}
