/*
 * Hosts the antenna's advanced settings screen. onViewCreated wires the toolbar, the row click
 * actions and LiveData observers from two activity-scoped view models to handler objects, and each
 * handler receives this fragment. Because the fields are public, those handlers can reach the
 * binding, the dialogs and the flags. The companion builds the in-progress dialog into stowDialog,
 * and showStowDialog then shows it, so the dialog must be built before it is shown.
 */
package com.pelrotix.halo.ui.fensario

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentFensarioAdvancedSettingsBinding
import com.pelrotix.halo.domain.fensario.FensarioAdvSettingsViewModel
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import app.fensario.callbacks.AdvSettingsConfirmHandler
import app.fensario.callbacks.AdvSettingsDisconnectLambda
import app.fensario.callbacks.AdvSettingsDismissHandler
import app.fensario.callbacks.AdvSettingsDismissLambda
import app.fensario.callbacks.AdvSettingsFragmentBase
import app.fensario.callbacks.AdvSettingsSatelliteSelectListener
import app.fensario.callbacks.AntennaTypeMenuAction
import app.fensario.callbacks.OduStatusHandler3
import app.fensario.callbacks.SatelliteDisplayUpdater
import app.fensario.callbacks.SearchModeAction
import app.fensario.callbacks.SearchTypePopupAction
import app.fensario.callbacks.SettingsValueHandler
import app.ui.hub.DeviceWifiDialogClickListener
import app.ui.hub.HelpWifiClickListener
import app.ui.hub.SettingsClickListener
import halo.ui.clicks.HubNavClickListener
import halo.ui.clicks.ToolbarNavClickListener
import androidx.navigation.fragment.NavHostFragment

class FensarioAdvSettingsFragment : AdvSettingsFragmentBase(R.layout.fragment_fensario_advanced_settings) {

    val viewBinding by viewBinding(FragmentFensarioAdvancedSettingsBinding::bind)
    /**
     * Resolved on first use, then kept for the rest of the fragment's lifetime.
     */
    val navController by lazy { NavHostFragment.findNavController(this) }
    /**
     * activityViewModels scopes both view models to the host activity, so their state outlives
     * this fragment's view and is shared with other fragments of that activity.
     */
    val settingsViewModel: FensarioAdvSettingsViewModel by activityViewModels()

    val homeViewModel: FensarioHomeViewModel by activityViewModels()

    var pendingDialog: AlertDialog? = null
    var alertDialog: AlertDialog? = null

    var stowDialog: AlertDialog? = null
    var isAntennaSearching = false
    private var isActionInProgress = false

    /** The same binding under the name the screen's helpers use. */
    val binding: FragmentFensarioAdvancedSettingsBinding
        get() = viewBinding

    /** Set when the antenna reports a receiver model whose antenna types are the T1 list. */
    var isDialogShowing = false

    /**
     * Has the same name as the stowDialog property, but calling it rebuilds and shows the dialog
     * rather than returning it.
     */
    fun stowDialog() = showStowDialog()

    /** Builds the in-progress dialog and shows it. */
    fun showStowDialog() {
        // The companion assigns a newly created dialog to stowDialog, so the null-checked call
        // below shows that one. Each call replaces the previous reference.
        showStowDialog(this)
        stowDialog?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding

        val toolbar = binding.tbFensarioAdvSettings
        toolbar.setNavigationOnClickListener(HelpWifiClickListener(this, 2))
        toolbar.title = toolbar.context.getString(R.string.advanced_settings)

        // These observers are bound to viewLifecycleOwner. They stop when the view is destroyed
        // and are registered again each time the view is recreated.
        homeViewModel.antennaIdLiveData.observe(viewLifecycleOwner, AdvSettingsSatelliteSelectListener(this))
        homeViewModel.satelliteConfigLiveData.observe(viewLifecycleOwner, SatelliteDisplayUpdater(this))
        homeViewModel.signalLiveData.observe(viewLifecycleOwner, SettingsValueHandler(this))
        homeViewModel.oduStatusLiveData.observe(viewLifecycleOwner, OduStatusHandler3(this))
        settingsViewModel.confirmLiveData.observe(viewLifecycleOwner, AdvSettingsConfirmHandler(this))
        settingsViewModel.dismissLiveData.observe(viewLifecycleOwner, AdvSettingsDismissHandler(this))
        settingsViewModel.dismissEventLiveData.observe(viewLifecycleOwner, AdvSettingsDismissLambda(this))
        homeViewModel.connectionStateLiveData.observe(viewLifecycleOwner, AdvSettingsDisconnectLambda(this))
        
        // Inside with, this is the binding, so each action receives both the fragment and the
        // binding. The fragment must therefore be named with the label.
        with(binding) {
            rsvAntennaType.onClickListenerAction = AntennaTypeMenuAction(this@FensarioAdvSettingsFragment, this)
            rsvSearchType.onClickListenerAction = SearchTypePopupAction(this@FensarioAdvSettingsFragment, this)
            rsvSatType.onClickListenerAction = SearchModeAction(this@FensarioAdvSettingsFragment, this)
            clRaiseAntenna.setOnClickListener(HubNavClickListener(this@FensarioAdvSettingsFragment, 2))
            clCalibrateAntenna.setOnClickListener(ToolbarNavClickListener(this@FensarioAdvSettingsFragment, 3))
            clAdjustAntenna.setOnClickListener(SettingsClickListener(this@FensarioAdvSettingsFragment, 1))
        }
    }

    companion object {
        // Builds the non-cancelable "in progress" dialog with a single OK button.
        fun showStowDialog(fragment: FensarioAdvSettingsFragment) {
            val builder = AlertDialog.Builder(fragment.requireContext(), R.style.halo_dialog_style)
            val stowLayout =
                fragment.layoutInflater.inflate(R.layout.layout_fensario_stow, null) as View
            // Non-cancelable, so back presses and taps outside the dialog do not close it.
            builder.setView(stowLayout).setCancelable(false)
            stowLayout.findViewById<TextView>(R.id.tvStowConfirm).text =
                fragment.getString(R.string.action_in_progress)

            stowLayout.findViewById<TextView>(R.id.tvStowConfirmMsg).text =
                fragment.getString(R.string.in_progress_msg)

            val okButton = stowLayout.findViewById<Button>(R.id.btnStowConfirm)

            val cancelButton = stowLayout.findViewById<Button>(R.id.btnStowCancel)
            // INVISIBLE rather than GONE keeps the cancel button's space, so the OK button stays
            // where the layout places it.
            cancelButton.visibility = View.INVISIBLE


            okButton.text = fragment.getString(R.string.dialog_ok)
            okButton.setOnClickListener(DeviceWifiDialogClickListener(fragment, 1))
            // The dialog is only created here, not shown. Callers such as showStowDialog call show
            // on the field afterwards.
            fragment.stowDialog = builder.create()
        }
    }
}
