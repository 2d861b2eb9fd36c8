/*
 * Runs one of three fragment actions on click, chosen by the constructor id: loading subcategories
 * on the API test screen, navigating up from the home screen, or asking to confirm device removal.
 * The fragment is cast on every click, so id and fragment type must stay matched while the
 * listener is attached.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.util.api.UtilApiConfig
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * id 0 expects ApiTestFragment, 1 AlbevoHomeFragment, and any other value
 * HaloVoiceDeviceFragment. A mismatch throws ClassCastException.
 */
class AlbevoClickListener(val fragment: Fragment, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(id) {
            0 -> {
                val model = (fragment as ApiTestFragment).viewModel
                val query = UtilApiConfig()
                val subcategories = query.Subcategories()
                // Each call is passed the include read at that moment plus one comma-terminated
                // name, so the second call's entry comes after the first's.
                UtilApiConfig.setInclude(query, query.include + "category,")
                UtilApiConfig.setInclude(query, query.include + "items,")
                // The load runs on the IO dispatcher in the view model's scope, so onClick returns
                // at once and the work is cancelled if the view model is cleared.
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.loadSubcategories(subcategories)
                }
            }
            1 -> {
                (fragment as AlbevoHomeFragment).deviceHelper.navigateUp()
            }
            else -> {
                (fragment as HaloVoiceDeviceFragment).showRemovalConfirm()
            }
        }
    }
}
