/*
 * Shows the WFR settings screen: it marks the view active, wires toolbar back and menu actions,
 * and sends system back presses and wfrLiveData updates to callback classes that get this
 * fragment. It then shows the loading spinner.
 */
package com.pelrotix.halo.ui.wfr

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.callbacks4.WebViewBackHandler
import app.callbacks4.WebViewLoadHandler
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentEditAccountDetailsBinding
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import app.ui.callbacks.WebViewMenuListener
import androidx.navigation.fragment.NavHostFragment

class WFRWebViewFragment : Fragment(R.layout.fragment_edit_account_details) {

    private val viewBinding: FragmentEditAccountDetailsBinding by viewBinding(FragmentEditAccountDetailsBinding::bind)
    val binding get() = viewBinding
    val hostActivity = lazy { NavHostFragment.findNavController(this) }
    val viewModel: WFRHomeViewModel by activityViewModels()

    /**
     * True only from onViewCreated until onDestroyView, so callbacks can tell whether the view
     * currently exists.
     */
    var isViewActive = false

    override fun onDestroyView() {
        super.onDestroyView()
        isViewActive = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewActive = true
        arguments?.getString("url")
        val toolbar = viewBinding.toolbarBinding.toolbar
        toolbar.setNavigationOnClickListener { hostActivity.value.popBackStack() }
        toolbar.title = toolbar.context.getString(R.string.wfr_settings)
        toolbar.setOnMenuItemClickListener(WebViewMenuListener(this))

        // Tied to the view lifecycle, so this handler takes back presses only while the view
        // exists and is removed along with it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = WebViewBackHandler(this))

        val wfrObserver = WebViewLoadHandler(this)
        // LiveData delivers values only once the view lifecycle is started, after onViewCreated
        // returns, so the spinner below is already visible before this handler first runs.
        viewModel.wfrLiveData.observe(viewLifecycleOwner, wfrObserver)

        // Turn on loading progress spinner
        viewBinding.lsLoading.visibility = View.VISIBLE

    }
}
