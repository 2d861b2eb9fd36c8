/*
 * Handles a click according to the action number given at construction. Action 0 treats the held
 * fragment as ApiTestFragment and starts an update on its view model, using path segments that
 * have the device type appended. Any other value treats it as AlbevoHomeFragment and navigates to
 * the resources screen, passing its model number under "model_number".
 */
package app.ui.handlers

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.remote.PathQuery
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click handler for views in [ApiTestFragment] and [AlbevoHomeFragment]
 */
class ApiTestAlbevoClickListener(val fragment: Fragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {

        when (action) {
            0 -> (fragment as ApiTestFragment).run {
                val model = viewModel
                val segments = PathQuery().PathSegments()
                segments.appendDeviceType()
                // The launch runs on Dispatchers.IO in viewModelScope, so the click returns at
                // once and the work is cancelled with the view model, not with the fragment.
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.update("be3fbc94-5c17-3465-bcd9-350a1d1e7ed2", segments, false)
                }
            }

            else -> (fragment as AlbevoHomeFragment).run {
                val bundle = bundleOf("model_number" to modelNumber)
                deviceHelper.navigate(R.id.resourcesFragment, bundle, null)
            }
        }
    }
}
