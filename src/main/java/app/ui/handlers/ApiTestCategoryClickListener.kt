/*
 * Runs one of two actions on click, chosen by the constructor id: id 0 starts an items load on the
 * API test screen with related resources included, and any other id moves from the voice device
 * screen to the cellular data screen.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.util.api.UtilApiConfig
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment must be an ApiTestFragment when id is 0 and a HaloVoiceDeviceFragment otherwise; a
 * mismatch throws ClassCastException when clicked.
 */
class ApiTestCategoryClickListener(val fragment: Fragment, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(id) {
            0 -> {
                val model = (fragment as ApiTestFragment).viewModel
                val query = UtilApiConfig()
                val items = query.Items()
                // If each call stores what it is given, include ends with
                // "formattingRules,subcategory.category,unitOfMeasure,values,", in that order.
                UtilApiConfig.setInclude(query, query.include + "formattingRules,")
                UtilApiConfig.setInclude(query, query.include + "subcategory.category,")
                UtilApiConfig.setInclude(query, query.include + "unitOfMeasure,")
                UtilApiConfig.setInclude(query, query.include + "values,")
                // The load runs on the IO dispatcher inside the view model's scope, so the click
                // handler does not wait for it.
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.loadItems(items, false)
                }
            }
            else -> {
                (fragment as HaloVoiceDeviceFragment).viewModelHelper.navigate(
                    R.id.action_haloVoiceFragment_to_hubCellularDataFragment,
                    null,
                    null
                )
            }
        }
    }
}
