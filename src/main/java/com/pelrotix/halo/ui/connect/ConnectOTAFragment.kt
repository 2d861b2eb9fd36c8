/*
 * Runs the device software update screen. When the view is created, it sets up the toolbar,
 * connectivity monitoring and two LiveData observers, then starts the update and marks it as
 * downloading. Download progress comes from the activity-scoped home view model's isSaving. OTA
 * state changes flow through the fragment's own view model into OtaStateHandler, which updates
 * otaLayout. The observers are registered before the update starts, so later state changes reach
 * this screen.
 */
package com.pelrotix.halo.ui.connect

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.observeConnectivity
import app.ui.callbacks.HiltOtaFragment
import app.ui.callbacks.OtaActionClickListener
import app.ui.callbacks.OtaDownloadStateHandler
import app.ui.callbacks.OtaStateHandler
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentConnectOtaBinding
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.domain.connect.ConnectOTAViewModel
import app.connect.home.startSoftwareUpdate
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import app.util2.ConnectivityHolder

class ConnectOTAFragment : HiltOtaFragment(R.layout.fragment_connect_ota) {

    private val viewBinding by viewBinding(FragmentConnectOtaBinding::bind)

    val navController = lazy { NavHostFragment.findNavController(this) }

    private val homeViewModel: ConnectHomeViewModel by activityViewModels()

    val otaViewModel: ConnectOTAViewModel by viewModels()

    /**
     * Null until onViewCreated builds it from the system ConnectivityManager.
     */
    var connectivityMonitor: ConnectivityHolder? = null

    var updateState: OTAUpdateState = OTAUpdateState.IDLE

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        connectivityMonitor = ConnectivityHolder(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

        val toolbar = viewBinding.tbUpdateDevice.root
        toolbar.setNavigationOnClickListener(OtaActionClickListener(this, 0))
        // Navigation icon is tinted transparent so it is not visible
        toolbar.setNavigationIconTint(toolbar.resources.getColor(R.color.transparent, null))
        toolbar.title = toolbar.context.getString(R.string.update_device)

        val binding = viewBinding

        // isSaving belongs to the activity-scoped home view model, and OtaDownloadStateHandler
        // only receives its values while this view's lifecycle is active.
        homeViewModel.isSaving.observe(viewLifecycleOwner, OtaDownloadStateHandler(this))
        // Tied to the view's lifecycle, so this coroutine is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { observeConnectivity(this@ConnectOTAFragment) }

        otaViewModel.otaState.observe(viewLifecycleOwner, OtaStateHandler(this, binding.otaLayout))

        // Launched on the home view model's scope with its io dispatcher, so the update work runs
        // off the main thread. Unlike the connectivity coroutine above, it is not cancelled when
        // this fragment's view is destroyed.
        homeViewModel.viewModelScope.launch(homeViewModel.dispatchers.io()) { startSoftwareUpdate(homeViewModel) }

        // Posted last, after the otaState observer is registered, so OtaStateHandler gets the
        // downloading state for this view.
        otaViewModel.postOtaState(OTAUpdateState.DOWNLOADING)
    }


}
