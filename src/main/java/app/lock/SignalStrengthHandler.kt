/*
 * Shows a non-null signal reading with a dBm suffix and reveals its group in place of the shimmer;
 * for example, -67 becomes "-67dBm". Null is ignored.
 */
package app.lock

import android.view.View
import com.pelrotix.halo.ui.lock.LockHomeFragment

internal class SignalStrengthHandler(val fragment: LockHomeFragment) : (Int?) -> Unit {
    override fun invoke(dbm: Int?) {
        if (dbm != null) {
            fragment.binding.run {
                signalStrengthGroup.visibility = View.VISIBLE
                signalText.text = "${dbm}dBm"
                LockHomeFragment.hideShimmer(shimmerInfo)
            }
        }
    }
}
