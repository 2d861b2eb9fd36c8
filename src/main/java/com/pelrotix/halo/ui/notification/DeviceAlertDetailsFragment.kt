/*
 * Shows a single device alert whose id comes from the navigation arguments. When the view is
 * created, the id is written into the graph-scoped view model's selectedIdFlow, and the toolbar
 * and WebView are configured. A collector bound to this fragment then runs for as long as the view
 * exists.
 */
package com.pelrotix.halo.ui.notification

import app.norlator.DeviceAlertDetailsCollector
import app.norlator.DeviceAlertDetailsFragmentBase
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentNorlaTorDetailsBinding
import com.pelrotix.halo.domain.notification.DeviceAlertViewModel
import kotlinx.coroutines.launch
import app.util2.LazyProperty
import android.webkit.WebChromeClient

class DeviceAlertDetailsFragment : DeviceAlertDetailsFragmentBase(R.layout.fragment_account_inbox_details) {
    val viewBinding: FragmentNorlaTorDetailsBinding by viewBinding(FragmentNorlaTorDetailsBinding::bind)

    // Scoped to the notifications navigation graph so sibling destinations share it
    val viewModel: DeviceAlertViewModel by hiltNavGraphViewModels(R.id.notificationsGraph)

    /**
     * Read lazily from the "alert_id" argument on first access. A value of another type raises
     * ClassCastException, and a missing value also fails at the final cast, so the fragment must
     * be opened with a string id.
     */
    private val alertId: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("alert_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property alert_id has different class type")
        }
        value as String
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Publishes the id before the collector below is launched, so the view model already holds
        // the selected alert when collection begins.
        viewModel.selectedIdFlow.value = alertId

        with(viewBinding) {
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            toolbar.title = getString(R.string.device_alert)
            // Mark-read always sets the flag to true and reports the click as handled. Every other
            // item returns false, so the toolbar treats it as not consumed.
            toolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_mark_read -> {
                        viewModel.setAlertRead(alertId, true)
                        true
                    }
                    else -> false
                }
            }
            // JavaScript is enabled and caching is off, so each load goes to the network instead
            // of the cache. Pinch zoom works without the on-screen zoom buttons.
            with(webView) {
                settings.javaScriptEnabled = true
                settings.loadsImagesAutomatically = true
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                webChromeClient = WebChromeClient()
            }
        }

        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed
        // and starts again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            DeviceAlertDetailsCollector(this@DeviceAlertDetailsFragment).collect()
        }
    }
}
