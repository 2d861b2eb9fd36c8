/*
 * Runs the device-update screen. On view creation it sets the toolbar's back action and title,
 * then subscribes observer objects to two activity-scoped view models, so that connection state,
 * version, progress, update state, completion, errors and device data drive the layout through the
 * shared binding. The homeViewModel.firstSearch flag is cleared once the views are set up and is
 * set back to true when the fragment is destroyed. The fragment also offers a confirm-dialog
 * wrapper, a lazily found nav controller and a main-thread handler.
 */
package com.pelrotix.halo.ui.fensario

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.TravUpdateBinding
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioUpdateViewModel
import app.fensario.callbacks.UpdateFragmentBase
import app.fensario.callbacks.UpdateDisconnectObserver
import app.fensario.callbacks.ProgressBarUpdater
import app.fensario.callbacks.SecondaryProgressUpdater
import app.fensario.callbacks.UpdateStateObserver
import app.fensario.callbacks.UpdateCompleteCallback
import app.fensario.callbacks.UpdateErrorHandler
import app.fensario.callbacks.UpdateDeviceHandler
import app.ui.actions3.FragmentActionClickListener
import logging.Logger2
import androidx.navigation.fragment.NavHostFragment
import android.content.DialogInterface
import androidx.navigation.NavController
import app.util2.FragmentDialogs

class TravUpdateFragment : UpdateFragmentBase(R.layout.fragment_trav_update_device) {

    private val viewBinding: TravUpdateBinding by viewBinding(TravUpdateBinding::bind)

    /**
     * Both view models are scoped to the host activity, so they are shared with its other
     * fragments and outlive this fragment's recreation.
     */
    val homeViewModel: FensarioHomeViewModel by activityViewModels()
    val updateViewModel: FensarioUpdateViewModel by activityViewModels()

    /**
     * The lookup is deferred until first access, because the fragment is not yet attached to a
     * navigation host when its properties are initialised.
     */
    val lazyFragmentBinding = lazy { NavHostFragment.findNavController(this) }

    /**
     * Returns the Lazy itself, so callers can check isInitialized without forcing the lookup.
     */
    val fragmentBinding: Lazy<NavController>
        get() = lazyFragmentBinding

    var updateState = OTAUpdateState.IDLE

    /** Asks a yes/no question: [okClick] runs on [type] (yes), [onNegativeClick] on [cancel] (no). */
    fun showConfirmDialog(
        title: String,
        msg: String,
        type: String,
        okClick: (DialogInterface, Int) -> Unit,
        cancel: String,
        onNegativeClick: (DialogInterface, Int) -> Unit,
        isCancelable: Boolean
    ) = FragmentDialogs.showConfirmDialog(
        this, title, msg, type, okClick, cancel, onNegativeClick, cancelable = isCancelable
    )

    override fun onDestroy() {
        super.onDestroy()
        Logger2.log("onDestroy")
        // Resets firstSearch, which onViewCreated cleared, so it reads true again once this screen
        // is gone.
        homeViewModel.firstSearch = true
    }

    /**
     * Work posted here runs on the UI thread, whatever thread posts it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            updateToolBar.toolbar.apply {
                setNavigationOnClickListener(FragmentActionClickListener(this@TravUpdateFragment, 2))
                title = context.getString(R.string.update_device)
            }
        }

        // Register listeners
        homeViewModel.connectionStateLiveData.observe(viewLifecycleOwner, UpdateDisconnectObserver(this))
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and is not registered twice when the view is recreated.
        updateViewModel.versionLiveData.observe(viewLifecycleOwner, ProgressBarUpdater(viewBinding))
        updateViewModel.progressLiveData.observe(viewLifecycleOwner, SecondaryProgressUpdater(viewBinding))
        updateViewModel.updateStateLiveData.observe(viewLifecycleOwner, UpdateStateObserver(this, viewBinding))
        updateViewModel.completedLiveData.observe(viewLifecycleOwner, UpdateCompleteCallback(this, viewBinding))
        updateViewModel.errorLiveData.observe(viewLifecycleOwner, UpdateErrorHandler(this))
        homeViewModel.fensarioLiveData.observe(viewLifecycleOwner, UpdateDeviceHandler(this))

        // This runs only after all observers are registered.
        homeViewModel.firstSearch = false
    }
}
