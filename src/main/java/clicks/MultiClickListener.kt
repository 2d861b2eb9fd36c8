package clicks

import android.view.View
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

/**
 * The dual-bank controller's resources button (kind 1): opens the resources and help of the
 * controller's model.
 */
class MultiClickListener(
    private val fragment: DualBankControllerFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) {
            fragment.navController.navigate(
                R.id.resourcesFragment,
                bundleOf("model_number" to fragment.deviceModelNumber)
            )
        }
    }
}
