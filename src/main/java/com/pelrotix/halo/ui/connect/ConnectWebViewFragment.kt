/*
 * Shows a connect settings screen inside the edit account details layout. It takes its mode from
 * the "url" argument, which also decides the toolbar title. It wires toolbar navigation, the menu
 * and back presses to callbacks that receive this fragment, and it observes the shared
 * connectLiveData through a load action. The viewCreated flag is true only between onViewCreated
 * and onDestroyView, so code holding the fragment can tell whether the view exists.
 */
package com.pelrotix.halo.ui.connect

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import app.ui.callbacks.ConnectWebViewBackCallback
import app.ui.callbacks.PlanSelectClickListener
import app.ui.callbacks.WebViewLoadAction
import app.ui.callbacks.WebViewMenuListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentEditAccountDetailsBinding
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

class ConnectWebViewFragment : Fragment(R.layout.fragment_edit_account_details) {

    val viewBinding by viewBinding(FragmentEditAccountDetailsBinding::bind)
    /**
     * The nav controller is resolved on first access, so it needs the fragment to be hosted under
     * a NavHostFragment by then.
     */
    val activityScope = lazy { NavHostFragment.findNavController(this) }
    /**
     * Activity scope gives this fragment the same ConnectHomeViewModel instance that other
     * fragments of the activity use.
     */
    val viewModel by activityViewModels<ConnectHomeViewModel>()
    var viewCreated = false
    var url: String = ""

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true

        // A missing argument becomes "", which falls through to the connect_settings title.
        url = arguments?.getString("url") ?: ""

        with(viewBinding.toolbarBinding.toolbar) {
            setNavigationOnClickListener(PlanSelectClickListener(this@ConnectWebViewFragment, 0))

            // The "url" argument also picks the toolbar title
            title = if (url == "data")
                context.getString(R.string.cellular_settings)
            else
                context.getString(R.string.connect_settings)

            setOnMenuItemClickListener(WebViewMenuListener(this@ConnectWebViewFragment))
        }

        val callback = ConnectWebViewBackCallback(this@ConnectWebViewFragment)

        requireActivity().apply {
            // Registering with viewLifecycleOwner removes the callback when the view is destroyed,
            // so a recreated view does not stack duplicates.
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = callback)
        }

        viewModel.connectLiveData.observe(viewLifecycleOwner, WebViewLoadAction(this@ConnectWebViewFragment))

        // The loading indicator is turned on after the observer is registered.
        viewBinding.lsLoading.isVisible = true
    }
}
