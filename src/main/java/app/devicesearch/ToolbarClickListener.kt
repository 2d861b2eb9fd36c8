/*
 * Toolbar click handler that clears all pending work on the toolbar's handler and then pops the
 * fragment's back stack.
 */
package app.devicesearch

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class ToolbarClickListener(
    private val toolbar: MaterialToolbar,
    private val fragment: DeviceConnectAddFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
            // Passing null removes every queued callback and message, so nothing posted earlier
            // runs after leaving.
            toolbar.handler.removeCallbacksAndMessages(null)
            NavHostFragment.findNavController(fragment).popBackStack()
    }
}
