/*
 * On a click with actionId 0, it builds a list query with fields set to "devices.type" and
 * launches the view model's fetch by index 1 on the IO dispatcher. Any other actionId casts the
 * fragment to the voice Wi-Fi password screen and navigates up.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import apitest.FetchByIndexSuspend
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import kotlinx.coroutines.launch
import device.FieldsBuilder

class ApiTestClickListener2(private val fragment: Fragment, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (actionId) {
            0 -> with(fragment as ApiTestFragment) {
                val model = viewModel
                val builder = FieldsBuilder()
                val query = builder.ListQuery()
                // Assigns fields directly as a string, where the other listeners call
                // FieldsBuilder.include.
                builder.fields = "devices.type"
                // null start with mask 2 leaves the start argument at its default
                model.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO, block = { model.FetchByIndexSuspend(1, query) })
            }
            else -> with(fragment as com.pelrotix.halo.ui.voice.HaloVoiceEnterWifiPasswordFragment) {
                navController.navigateUp()
            }
        }
    }
}
