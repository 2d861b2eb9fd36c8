/*
 * Handles a back press on the channels screen by clearing the view model's results and then
 * navigating up one level.
 */
package valbeno

import androidx.activity.OnBackPressedCallback
import com.pelrotix.halo.ui.utilities.valbeno.ChannelsFragment

class ChannelsBackHandler(private val fragment: ChannelsFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        fragment.viewModel.clearResults()
        fragment.navigator.navigateUp()
    }
}
