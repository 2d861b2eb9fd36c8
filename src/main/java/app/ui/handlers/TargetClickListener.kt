package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.albevo.AlbevoFineTuneFragment

/**
 * A toolbar's back arrow; [kind] 2 is the fine-tune screen's, which goes back to the scan results.
 * Another kind does nothing.
 */
class TargetClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 2) {
            (fragment as AlbevoFineTuneFragment).navController.navigateUp()
        }
    }
}
