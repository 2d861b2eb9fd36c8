/*
 * Runs the SSID details screen: toolbar navigation and menu clicks go to listeners built with this
 * fragment, status updates from the activity-shared home view model are passed to SsidTextLambda,
 * and taps on the internet-source row go to ActionClickListener.
 */
package com.pelrotix.halo.ui.wfr

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentConnectSsidDetailsBinding
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import androidx.navigation.fragment.NavHostFragment
import app.callbacks4.SsidDetailsMenuListener
import app.callbacks4.SsidTextLambda
import app.ui.actions3.FragmentClickListener2
import app.ui.hilt.ActionClickListener

class WFRSSIDDetailsFragment : Fragment(R.layout.fragment_connect_ssid_details) {
    val viewBinding by viewBinding(FragmentConnectSsidDetailsBinding::bind)
    val homeViewModel by activityViewModels<WFRHomeViewModel>()
    val navController by lazy { NavHostFragment.findNavController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = viewBinding.toolbar
        with(toolbar) {
            setNavigationOnClickListener(FragmentClickListener2(this@WFRSSIDDetailsFragment, 2))
            // Toolbar has no getString, so inside with(toolbar) this call resolves to the
            // fragment's getString.
            title = getString(R.string.ssid)
            setOnMenuItemClickListener(SsidDetailsMenuListener(this@WFRSSIDDetailsFragment))
        }

        // Observed with the view's lifecycle, so the lambda only receives updates while this view
        // exists.
        homeViewModel.statusLiveData.observe(viewLifecycleOwner, LiveDataObserver(SsidTextLambda(this@WFRSSIDDetailsFragment)))
        viewBinding.internetSourceLayout.setOnClickListener(ActionClickListener(this@WFRSSIDDetailsFragment, 3))
    }

    /**
     * Same adapter as in WFRInternetSourceFragment; being private, each fragment keeps its own
     * copy.
     */
    private class LiveDataObserver<T>(private val handler: (T?) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = handler(value)
    }
}
