/*
 * A screen for calibrating the antenna: it puts a toolbar and a calibrate button on screen, builds
 * the alert dialogs the flow needs and keeps them in public fields. It observes status,
 * calibration, result, connection and device LiveData from two activity-scoped view models, each
 * through its own callback class that gets this fragment. Those callbacks, and the button and
 * toolbar listeners, are handed the fragment, so the dialog fields and view models are the state
 * they share with it.
 */
package com.pelrotix.halo.ui.fensario

import app.ui.actions4.SettingsActionClickListener
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import app.fensario.callbacks.CalibrateCancelClickListener
import app.fensario.callbacks.CalibrateDisconnectObserver
import android.widget.TextView
import app.fensario.callbacks.CalibrateFragmentBase
import app.fensario.callbacks.CalibrateNavigationObserver
import app.fensario.callbacks.CalibrateOduStatusLambda
import app.fensario.callbacks.CalibrateResultObserver
import app.fensario.callbacks.CalibrateStartLambda
import app.fensario.callbacks.CalibrateFensarioObserver
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentFensarioCalibrateBinding
import com.pelrotix.halo.domain.fensario.FensarioCalibrateViewModel
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import app.ui.hub.HubClickListener
import app.ui.hub.PolicyLinkClickListener
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController

class FensarioCalibrateFragment :
    CalibrateFragmentBase(R.layout.fragment_fensario_calibrate) {

    /**
     * Nullable and public so code holding this fragment can reach them; each stays null until
     * something assigns a built dialog.
     */
    var dialog: AlertDialog? = null
    var secondDialog: AlertDialog? = null
    var thirdDialog: AlertDialog? = null
    var isDialogShowing: Boolean = false

    /** The calibration dialogs its helpers build, show and dismiss. */
    var calibrationDialog: AlertDialog? = null
    var progressDialog: AlertDialog? = null
    var resultDialog: AlertDialog? = null
    var stowDialog: AlertDialog? = null

    /** While the ODU reports a command in progress (10611), such as a stow started here. */
    val isStowing: Boolean
        get() = calibrateViewModel.isCalibrating

    /** Shows that the calibration request went out; its OK only closes this note. */
    fun startCalibration() {
        // Reuses the stow layout with new text, so the same view ids serve both dialogs.
        val builder = AlertDialog.Builder(requireContext(), R.style.halo_dialog_style)
        val dialogView = layoutInflater.inflate(R.layout.layout_fensario_stow, null)
        builder.setView(dialogView).setCancelable(false)
        dialogView.findViewById<TextView>(R.id.tvStowConfirm).text = getString(R.string.calibrate_antenna)
        dialogView.findViewById<TextView>(R.id.tvStowConfirmMsg).text = getString(R.string.in_progress_msg)
        // INVISIBLE rather than GONE keeps the hidden cancel button's space, so the OK button does
        // not shift.
        dialogView.findViewById<Button>(R.id.btnStowCancel).visibility = View.INVISIBLE
        val okButton = dialogView.findViewById<Button>(R.id.btnStowConfirm)
        okButton.text = getString(R.string.dialog_ok)
        okButton.setOnClickListener(CalibrateCancelClickListener(this))
        // Each call builds a fresh dialog and overwrites progressDialog with it.
        progressDialog = builder.create()
        progressDialog?.show()
    }

    /** After the user declined to stow first: back to the calibration prompt. */
    fun continueCalibration() {
        // With safe calls, a null dialog makes its step do nothing.
        stowDialog?.dismiss()
        calibrationDialog?.show()
    }
    /**
     * The binding comes from this fragment's view, so it is only usable while that view exists, as
     * it is in onViewCreated.
     */
    private val viewBinding by viewBinding(FragmentFensarioCalibrateBinding::bind)

    /**
     * Activity-scoped, so other fragments in the same activity get the same instances and their
     * state outlives this fragment.
     */
    val homeViewModel: FensarioHomeViewModel by activityViewModels()
    val calibrateViewModel: FensarioCalibrateViewModel by activityViewModels()
    val viewModel get() = calibrateViewModel

    /**
     * Looked up on first use rather than at construction, when the fragment is not yet in a
     * navigation host.
     */
    val navigationController: NavController by lazy { NavHostFragment.findNavController(this) }

    companion object {
        @JvmStatic
        fun showCalibrateDialog(fragment: FensarioCalibrateFragment) = with(fragment) {
            val congratsDialog = AlertDialog.Builder(requireContext(), R.style.halo_dialog_style)
            val inflate = layoutInflater.inflate(R.layout.layout_fensario_calibrate, null)

            congratsDialog.setView(inflate).setCancelable(false)
            (inflate.findViewById<View>(R.id.btnCalibrateCancel) as Button).apply {
                this.text = getString(R.string.close)
                setOnClickListener(SettingsActionClickListener(fragment, 2))
            }

            // Only creates the dialog and stores it in dialog; showing it is left to whoever reads
            // that field.
            dialog = congratsDialog.create()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class's setup runs first, before any binding or observers here.
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tbFensarioCalibrate.apply {
            setNavigationOnClickListener(PolicyLinkClickListener(this@FensarioCalibrateFragment, 3))
            title = context.getString(R.string.calibrate_antenna)
        }

        // Observers are tied to viewLifecycleOwner, so they stop with the view and are registered
        // again each time the view is recreated.
        homeViewModel.oduStatusLiveData.observe(
            viewLifecycleOwner,
            Observer(CalibrateOduStatusLambda(this))
        )
        calibrateViewModel.calibrationState.observe(
            viewLifecycleOwner,
            Observer(CalibrateStartLambda(this))
        )

        calibrateViewModel.resultState.observe(
           viewLifecycleOwner, Observer(CalibrateResultObserver(this))
        )
        homeViewModel.connectResultLiveData.observe(
            viewLifecycleOwner, Observer(CalibrateNavigationObserver(this))
        )
        homeViewModel.connectionStateLiveData.observe(
            viewLifecycleOwner, Observer(CalibrateDisconnectObserver(this))
        )
        homeViewModel.fensarioLiveData.observe(
            viewLifecycleOwner, Observer(CalibrateFensarioObserver(this))
        )

        // Calibration starts from this button through HubClickListener, not from a method of this
        // fragment.
        viewBinding.btnCalibrateAntenna.setOnClickListener(HubClickListener(this, 2))
    }
}
