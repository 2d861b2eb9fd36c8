/*
 * This handles a one-shot update-complete event. It marks the home view model's firstSearch,
 * restores a white back arrow on the toolbar, and starts RequestInfoSequence. It then hides every
 * update status view except noUpdate and posts a DeferredNavigationRunnable to run two seconds
 * later.
 */
package app.fensario.callbacks

import android.view.View
import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import app.fensario.coroutines.RequestInfoSequence
import com.pelrotix.halo.databinding.TravUpdateBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.TravUpdateFragment
import kotlinx.coroutines.launch
import androidx.appcompat.content.res.AppCompatResources
import app.devicesearch.DeferredNavigationRunnable

class UpdateCompleteCallback(private val f: TravUpdateFragment, private val binding: TravUpdateBinding) : Function1<OnceValue<Boolean?>, Unit> {
    override fun invoke(now: OnceValue<Boolean?>) {
        // If consume() returns null, the call ends with nothing changed. The Boolean value itself
        // is never checked, so true and false take the same path.
        now.consume() ?: return

        f.homeViewModel.firstSearch = true
        binding.updateToolBar.toolbar.setNavigationIconTint(f.resources.getColor(R.color.white, null))
        binding.updateToolBar.toolbar.setNavigationIcon(AppCompatResources.getDrawable(f.requireContext(), R.drawable.ic_arrow_left))
        val model = f.homeViewModel
        // No dispatcher is given, so RequestInfoSequence runs on viewModelScope's own dispatcher
        // rather than IO.
        model.viewModelScope.launch(block = RequestInfoSequence(model, null))

        binding.updatePrompt.visibility = View.GONE
        binding.updateProgressLayout.visibility = View.GONE
        binding.statusSuccess.visibility = View.GONE
        binding.statusError.visibility = View.GONE
        binding.statusSuccessError.visibility = View.GONE
        binding.statusParamEx.visibility = View.GONE
        binding.noUpdate.visibility = View.VISIBLE

        val navigationRunnable = DeferredNavigationRunnable(f, 1)
        // The delay is 2000 ms on the fragment's main handler, so the navigation runs about two
        // seconds after noUpdate is shown.
        f.mainHandler.postDelayed(navigationRunnable, 2000L)
    }
}
