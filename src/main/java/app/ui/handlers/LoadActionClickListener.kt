/*
 * Handles three click modes. Mode 0 posts an "IOT-HUB" request with four field groups on the IO
 * dispatcher. Mode 1 opens the resources screen with the battery's model number. Any other mode
 * runs AvsCodeChallengeFetcher on the assets dispatcher.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import apitest.postRequest
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import device.FieldsBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import voice.AvsCodeChallengeFetcher

class LoadActionClickListener(

    val fragment: Fragment,

    val mode: Int

) : View.OnClickListener {

    override fun onClick(v: View) {
        when(mode) {
            0 -> with(fragment as ApiTestFragment) {
                val model = viewModel
                val builder = FieldsBuilder()
                builder.addVariants()
                builder.addType()
                builder.addManufacturer()
                builder.addCategories()
                model.viewModelScope.launch(Dispatchers.IO) {
                    apitest.postRequest(model, "IOT-HUB", builder)
                }
            }
            1 -> with(fragment as DualBankBatteryFragment) {
                // The model number is passed in a bundle under the key "model_number".
                navController.navigate(
                    R.id.resourcesFragment,
                    bundleOf(Pair("model_number", modelNumber)), null
                )
            }
            else -> with(fragment as HaloVoiceDeviceFragment) {
                val model = deviceViewModel
                model.viewModelScope.launch(model.dispatchers.assets) {
                    // The fetcher receives the launched coroutine's scope, so any work it starts
                    // is tied to the view model's lifetime.
                    voice.AvsCodeChallengeFetcher(model).run(this)
                }
            }
        }
    }
}
