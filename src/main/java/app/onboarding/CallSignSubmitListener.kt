/*
 * Handles the submit click by validating the call sign input. When the input holds text, it is
 * submitted through the view model off the main thread; otherwise a toast is shown.
 */
package app.onboarding

import android.view.View
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.databinding.FragmentVillageOnboardingCallSignBinding as LoadingButtonBinding
import onboarding.callSignSubmit
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.gamification.VillageOnboardingCallSignFragment
import kotlinx.coroutines.launch

class CallSignSubmitListener(private val binding:LoadingButtonBinding, private val fragment: VillageOnboardingCallSignFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        if(!binding.rivCallSign.inputValue.isNullOrEmpty()) {
            val viewModel = fragment.viewModel
            val callSign = binding.rivCallSign.inputValue
            // The coroutine runs in viewModelScope on the io dispatcher, so it is cancelled when
            // the view model is cleared and never blocks the click handler.
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                viewModel.callSignSubmit(callSign)
            }
        } else {
            FragmentDialogs.showToast(1, fragment, fragment.getString(R.string.edit_empty_callsign))
        }
    }
}
