/*
 * Runs the screen where the user picks the WFR device's internet source. On view creation it hides
 * two rows, wires the toolbar and each source row to click listeners built with this fragment, and
 * passes status updates from the shared home view model to a status handler. A chosen source goes
 * through showConfirmDialog. On confirm, it starts setInternetSource in the view model's scope,
 * shows a progress-style custom dialog and posts a runnable on the main-thread handler 12 seconds
 * later.
 */
package com.pelrotix.halo.ui.wfr

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.wfr.enums.WFRInternetSource
import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentConnectInternetSourceBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import com.pelrotix.halo.domain.wfr.WFRWifiViewModel
import androidx.navigation.fragment.NavHostFragment
import app.callbacks4.InternetSourceDialogCapture
import app.callbacks4.InternetSourceStatusHandler
import app.ui.actions.InternetSourceActionRunnable
import app.ui.actions2.FragmentButtonClickHandler
import app.ui.actions2.FragmentClickHandler
import app.ui.actions2.FragmentStepClickHandler
import app.ui.actions2.ResourceNavClickListener
import app.ui.actions3.FragmentActionClickListener
import app.ui.actions3.FragmentClickListener
import app.util2.FragmentDialogs
import app.wfr.home.setInternetSource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class WFRInternetSourceFragment : Fragment(R.layout.fragment_connect_internet_source) {
    val viewBinding by viewBinding(FragmentConnectInternetSourceBinding::bind)
    val binding get() = viewBinding

    /**
     * Lazy, so the NavHostFragment lookup runs on first use, after the fragment is attached,
     * rather than at construction.
     */
    val navController by lazy { NavHostFragment.findNavController(this) }
    /**
     * activityViewModels gives the instances owned by the hosting activity, so
     * WFRSSIDDetailsFragment observes this same statusLiveData.
     */
    val homeViewModel by activityViewModels<WFRHomeViewModel>()
    val wifiViewModel by activityViewModels<WFRWifiViewModel>()
    val appViewModel by activityViewModels<AppViewModel>()

    /**
     * Bound to the main looper, so the delayed runnable posted on confirm runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    var status: WFRStatus? = null
    var pendingValue: String? = null
    var dialog: AlertDialog? = null

    /** A source picked on the screen, under the names the shared click listeners call: confirm, then apply. */
    fun changeInternetSource(source: WFRInternetSource, isStarlink: Boolean) = showConfirmDialog(source, isStarlink)
    fun selectInternetSource(source: WFRInternetSource, isStarlink: Boolean) = showConfirmDialog(source, isStarlink)

    fun showConfirmDialog(source: WFRInternetSource, isStarlink: Boolean) {
        val title = getString(R.string.change_internet_source)
        // The when covers the enum with no else branch, so adding a WFRInternetSource constant
        // fails compilation here until it gets a message. FUS and RAD both name 2.4 GHz Wi-Fi. For
        // ETH, isStarlink picks the text: ETH with true gives the message formatted with the
        // starlink string.
        val msg = when (source) {
            WFRInternetSource.FUS -> getString(R.string.internet_source_msg, getString(R.string.wifi_24ghz))
            WFRInternetSource.RAD -> getString(R.string.internet_source_msg, getString(R.string.wifi_24ghz))
            WFRInternetSource.ETH -> if (!isStarlink) getString(R.string.internet_source_msg, getString(R.string.ethernet)) else getString(R.string.internet_source_msg, getString(R.string.starlink))
            WFRInternetSource.MOD -> getString(R.string.internet_source_msg, getString(R.string.cellular))
        }
        val button1Text = getString(R.string.confirm)
        val button2Text = getString(R.string.dialog_cancel)

        FragmentDialogs.showConfirmDialog(
            this, title, msg, button1Text, { _, _ ->
                homeViewModel.viewModelScope.launch { homeViewModel.setInternetSource(source) }
                FragmentDialogs.showCustomLayoutDialog(
                    this,
                    R.layout.dialog_connect_internet_source,
                    false,
                    InternetSourceDialogCapture(this))
                // 12 * 1000L is 12000 ms, and the Long literal keeps the product the Long that
                // postDelayed takes.
                handler.postDelayed(InternetSourceActionRunnable(this, 1), 12 * 1000L)
            }, button2Text, { _, _ -> },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.apply {
            setNavigationOnClickListener(FragmentButtonClickHandler(this@WFRInternetSourceFragment, 3))
            title = context.getString(R.string.internet_source)
        }

        // These two views are hidden every time the view is created, whatever the status says.
        viewBinding.noneLayout.visibility = View.GONE
        viewBinding.cellularSettingsIcon.visibility = View.GONE

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // recreated view.
        homeViewModel.statusLiveData.observe(viewLifecycleOwner, LiveDataObserver(InternetSourceStatusHandler(this)))
        viewBinding.wifiLayout.setOnClickListener(FragmentActionClickListener(this, 3))
        viewBinding.wifiSettingsIcon.setOnClickListener(ResourceNavClickListener(this, 1))
        viewBinding.cellularLayout.setOnClickListener(FragmentClickHandler(this, 2))
        viewBinding.ethernetLayout.setOnClickListener(FragmentClickListener(this, 2))
        viewBinding.starlinkLayout.setOnClickListener(FragmentStepClickHandler(this, 2))
    }

    /**
     * Adapts a function on a nullable value to an Observer; onChanged hands each emitted value
     * straight to it.
     */
    private class LiveDataObserver<T>(private val handler: (T?) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = handler(value)
    }
}
