/*
 * Loads a web page in a WebView with a loading indicator and lets the page's script call back into
 * the fragment through a bridge object. onViewCreated shows the indicator, observes the view
 * model's loading value, configures the WebView, and attaches the page client and bridge before
 * loading the URL.
 */
package com.pelrotix.halo.ui.devtools

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentWebDemoBinding
import com.pelrotix.halo.domain.devtools.DevToolsViewModel

import devtools.BaseWebDemoFragment
import devtools.WebClosedCallback
import devtools.WebInterfaceStopCallback
import devtools.WebPageClient

import android.webkit.WebChromeClient

// This fragment displays a web page in a WebView.
// The page might close itself and invoke window.Android.popupClose to notify this fragment.
class WebDemoFragment : BaseWebDemoFragment(R.layout.fragment_web_demo) {

    /**
     * Scoped to this fragment, unlike an activity-scoped view model.
     */
    val devToolsViewModel: DevToolsViewModel by viewModels()
    val viewBinding: FragmentWebDemoBinding by viewBinding(FragmentWebDemoBinding::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.lsLoading.isVisible = true
        devToolsViewModel.loading.observe(viewLifecycleOwner, Observer(WebClosedCallback(this)))

        viewBinding.wvWebDemo.run {
            settings.run {
                loadsImagesAutomatically = true
                javaScriptEnabled = true
                isVerticalScrollBarEnabled = true
                domStorageEnabled = true
            }
            setBackgroundColor(Color.TRANSPARENT)
            webChromeClient = WebChromeClient()
            webViewClient = WebPageClient(this@WebDemoFragment)
            // The bridge must be added before loadUrl, because an added interface only becomes
            // visible to pages loaded after the call.
            addJavascriptInterface(JavascriptBridge(WebInterfaceStopCallback(this@WebDemoFragment)), "Android")
            loadUrl("https://shop.example/purchase-tmp")
        }
    }

    // Exposed to the page's JavaScript as "Android"
    class JavascriptBridge(
        val onPopupClose: () -> Unit
    ) {
        /**
         * Only JavaScript calls this method, hence the suppression; from API 17 on, the annotation
         * is what makes it reachable from the page.
         */
        @Suppress("unused")
        @JavascriptInterface
        fun popupClose() = onPopupClose()
    }
}
