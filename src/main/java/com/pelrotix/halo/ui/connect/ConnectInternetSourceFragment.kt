/*
 * Shows a screen for choosing the router's internet source: Wi-Fi, cellular, ethernet, Starlink or
 * none. Every choice except the Wi-Fi row with scan results goes through setSourceConfirm, which
 * shows a confirmation dialog. On confirm, it calls setInternetSource on an IO dispatcher in the
 * home view model's scope and shows a layout dialog. A main-thread handler dismisses that dialog
 * after 12 seconds. onDestroyView cancels that pending dismissal and closes the dialog, so neither
 * outlives the view.
 */
package com.pelrotix.halo.ui.connect

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.connect.enums.ConnectInternetSource
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentConnectInternetSourceBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.domain.connect.ConnectWifiViewModel
import kotlinx.coroutines.launch
import app.util2.capitalize
import app.util2.showCustomLayoutDialog
import app.util2.showConfirmDialog as showDialog

class ConnectInternetSourceFragment : Fragment(R.layout.fragment_connect_internet_source) {
    private val viewBinding by viewBinding(FragmentConnectInternetSourceBinding::bind)
    /**
     * Returns the same binding object as viewBinding and binding.
     */
    fun getViewBinding3() = viewBinding
    val binding get() = viewBinding
    private val navController by lazy { findNavController() }
    /** The navigation controller, as the screen's click listeners reach it. */
    val activityLazy = lazy { findNavController() }
    /**
     * activityViewModels scopes these view models to the host activity, so internetSource and scan
     * results are shared with other fragments of that activity.
     */
    private val homeViewModel by activityViewModels<ConnectHomeViewModel>()
    val wifiViewModelLazy = activityViewModels<ConnectWifiViewModel>()
    private val wifiViewModel by wifiViewModelLazy
    private val appViewModel by activityViewModels<AppViewModel>()
    /**
     * Set by the showCustomLayoutDialog callback after a confirm, and cleared in onDestroyView.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    var pendingSourceName: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.apply {
            setNavigationOnClickListener { parentFragmentManager.popBackStack() }
            title = context.getString(R.string.internet_source)
        }

        homeViewModel.statusInfoLiveData.observe(viewLifecycleOwner) { }

        viewBinding.wifiLayout.setOnClickListener {
            // If the source is already WIFI, tapping does nothing. If scan results hold three
            // networks, it opens the Wi-Fi picker. If they are empty or null, it asks to switch
            // straight to WIFI.
            if (homeViewModel.internetSource != ConnectInternetSource.WIFI) {
                if (wifiViewModel.scanResults.value?.isNotEmpty() == true)
                    navController.navigate(R.id.to_connect_wifi_internet_source)
                else setSourceConfirm(ConnectInternetSource.WIFI, false)
            }
        }

        viewBinding.wifiSettingsIcon.setOnClickListener {
            // Only WIFI and FOUR_GENERATION open the Wi-Fi screen here. For ETHERNET or NONE, the
            // tap is ignored.
            when (homeViewModel.internetSource) {
                ConnectInternetSource.WIFI,
                ConnectInternetSource.FOUR_GENERATION -> {
                    navController.navigate(R.id.to_connect_wifi_internet_source)
                }
                else -> {}
            }
        }
        viewBinding.cellularSettingsIcon.setOnClickListener {
            // This runs whatever the current source is.
            navController.navigate(R.id.to_connect_4g_internet_source)
        }
        viewBinding.cellularLayout.setOnClickListener {
            if (homeViewModel.internetSource != ConnectInternetSource.FOUR_GENERATION) {
                setSourceConfirm(ConnectInternetSource.FOUR_GENERATION, false)
            }
        }
        viewBinding.ethernetLayout.setOnClickListener {
            // Unlike the other rows, this one has no check against the current source. Since
            // Starlink also maps to ETHERNET, either row can ask to confirm the source that is
            // already active.
            setSourceConfirm(ConnectInternetSource.ETHERNET, false)
        }
        // Starlink is connected over the ethernet port
        viewBinding.starlinkLayout.setOnClickListener {
            setSourceConfirm(ConnectInternetSource.ETHERNET, true)
        }
        viewBinding.noneLayout.setOnClickListener {
            if (homeViewModel.internetSource != ConnectInternetSource.NONE) {
                setSourceConfirm(ConnectInternetSource.NONE, false)
            }
        }
    }

    override fun onDestroyView() {
        // Callbacks are removed before the dismiss, so the 12-second task cannot run against a
        // view that is gone.
        handler.removeCallbacksAndMessages(null)
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    /** Asks before switching the router to [source]; [starlink] names an ethernet source Starlink. */
    fun showChangeSourceDialog(source: ConnectInternetSource, starlink: Boolean) = setSourceConfirm(source, starlink)

    /**
     * starLinkInactive only changes the label for ETHERNET. With true the message names Starlink,
     * with false it names ethernet, and the other sources ignore it.
     */
    private fun setSourceConfirm(internetSource: ConnectInternetSource, starLinkInactive: Boolean) {
        val title = getString(R.string.change_internet_source)
        val confirmMsg = when (internetSource) {
            ConnectInternetSource.ETHERNET -> {
                if (!starLinkInactive) getString(R.string.internet_source_msg, getString(R.string.ethernet))
                else getString(R.string.internet_source_msg, getString(R.string.starlink))
            }
            ConnectInternetSource.WIFI -> getString(R.string.internet_source_msg, getString(R.string.wifi_24ghz))
            ConnectInternetSource.FOUR_GENERATION -> getString(R.string.internet_source_msg, getString(R.string.cellular))
            // Here the "none" label is capitalized before it goes into the message.
            ConnectInternetSource.NONE -> getString(R.string.internet_source_msg, getString(R.string.none).capitalize())
        }
        showDialog(
            title,
            confirmMsg,
            getString(R.string.confirm),
            { _: DialogInterface, _: Int ->
                val viewModel = homeViewModel
                // The call runs in the view model's scope, so it continues even if this fragment's
                // view is destroyed first.
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.setInternetSource(internetSource)
                }
                showCustomLayoutDialog(
                    R.layout.dialog_connect_internet_source,
                    false,
                ) { alertDialog = it }
                // The dismissal comes 12000 ms (12 s) later, unless onDestroyView removes it
                // first.
                handler.postDelayed({ alertDialog?.dismiss() }, 12000L)
            },
            getString(R.string.dialog_cancel),
            { _: DialogInterface, _: Int -> },
        )
    }
}
