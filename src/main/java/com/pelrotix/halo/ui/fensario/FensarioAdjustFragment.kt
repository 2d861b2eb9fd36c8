/*
 * Runs the antenna adjust screen. It wires the toolbar, the movement-increment selector and six
 * move and skew buttons to listener objects, and subscribes callback objects to LiveData from two
 * activity-scoped view models. Each listener and observer is given this fragment, so the public
 * flags, dialogs and binding here are the state they share. Three modal dialogs are built on
 * demand from inflated layouts. The companion functions build each dialog and then show it, and
 * that order is required because the dialog fields are lateinit.
 */
package com.pelrotix.halo.ui.fensario

import app.ui.actions2.FragmentButtonClickHandler
import app.ui.actions2.FragmentClickHandler
import app.ui.actions2.FragmentStepClickHandler
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import app.fensario.callbacks.AdjustAnglesLambda
import app.fensario.callbacks.AdjustAzimuthResultLambda
import app.fensario.callbacks.AdjustDisconnectObserver
import app.fensario.callbacks.AdjustDismissDialogLambda
import app.fensario.callbacks.AdjustDismissProgressLambda
import app.fensario.callbacks.AdjustDisplayLambda
import app.fensario.callbacks.AdjustFragmentBase
import app.fensario.callbacks.AdjustSkewClickListener
import app.fensario.callbacks.AdjustSkewResultLambda
import app.fensario.callbacks.AdjustStatusLambda
import app.fensario.callbacks.AdjustFensarioObserver
import app.fensario.callbacks.MovementIncrementsMenuLambda
import app.fensario.callbacks.ResetMenuItemListener
import app.chart.DismissClickListener
import app.chart.FragmentClickListener
import halo.ui.clicks.CloudHelpDismissClickListener
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentFensarioAdjustBinding
import com.pelrotix.halo.domain.fensario.FensarioAdjustViewModel
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import app.ui.hilt.ActionClickListener
import app.ui.actions3.FragmentActionClickListener2 as FragmentActionClickListener
import app.ui.actions3.FragmentClickListener2 as FragmentViewClickListener
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController

class FensarioAdjustFragment : AdjustFragmentBase(R.layout.fragment_fensario_adjust)
{
	/**
	 * These public mutable flags start false and are left for the callback objects that receive
	 * this fragment; nothing in this class reads or writes them afterwards.
	 */
	var stowConfirmed = false
	var moveInProgress = false
	var cancelled = false
	var hasLoaded = false
	var isSkewing = false
	var isMoving = false
	var isAdjusting = false

	/**
	 * Each field is assigned only by its matching builder method below. Reading one before its
	 * builder has run throws UninitializedPropertyAccessException, and every rebuild replaces the
	 * earlier dialog object.
	 */
	lateinit var confirmDialog: AlertDialog
	lateinit var stowErrorDialog: AlertDialog
	lateinit var adjustDialog: AlertDialog
	lateinit var progressDialog: AlertDialog

	val viewBinding: FragmentFensarioAdjustBinding by viewBinding(FragmentFensarioAdjustBinding::bind)

	/**
	 * Resolved on first use rather than at construction, because finding the NavController needs
	 * the fragment to be attached inside a navigation host.
	 */
	val helper by lazy { NavHostFragment.findNavController(this) }
	/**
	 * Wraps helper in a second Lazy, so no lookup happens until one of the two is read.
	 */
	val lazyHelper: Lazy<NavController> = lazy { helper }

	/** The same binding under the name the screen's helpers use. */
	val binding: FragmentFensarioAdjustBinding
		get() = viewBinding

	/** Set from each angle reading: the elevation cannot go lower, the skew cannot go further. */
	var elevationAtMinimum = false
	var skewAtMaximum = false
	/**
	 * Mirrors skewAtMaximum alone; elevationAtMinimum has no effect on it.
	 */
	val isBlocked: Boolean
		get() = skewAtMaximum

	/**
	 * Scoped to the hosting activity, so these are the same instances the activity's other
	 * fragments get, and they outlive this fragment's view.
	 */
	val homeViewModel by activityViewModels<FensarioHomeViewModel>()
	val adjustViewModel by activityViewModels<FensarioAdjustViewModel>()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)

		viewBinding.tbFensarioAdjust.apply {
			setNavigationOnClickListener(FragmentClickHandler(this@FensarioAdjustFragment, 1))
			setTitle(context.getString(R.string.adjust_antenna))
			setOnMenuItemClickListener(ResetMenuItemListener(this@FensarioAdjustFragment))
		}
		// Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed,
		// and a recreated view registers fresh observers without old ones piling up.
		homeViewModel.currentAnglesLiveData.observe(viewLifecycleOwner, AdjustAnglesLambda(this@FensarioAdjustFragment))
		homeViewModel.oduStatusLiveData.observe(viewLifecycleOwner, AdjustStatusLambda(this@FensarioAdjustFragment))
		adjustViewModel.currentAngles.observe(viewLifecycleOwner, AdjustDisplayLambda(this@FensarioAdjustFragment))
		adjustViewModel.stepDelayedSignal.observe(viewLifecycleOwner, AdjustDismissProgressLambda(this@FensarioAdjustFragment))
		adjustViewModel.azimuthResult.observe(viewLifecycleOwner, AdjustAzimuthResultLambda(this@FensarioAdjustFragment))
		adjustViewModel.skewResult.observe(viewLifecycleOwner, AdjustSkewResultLambda(this@FensarioAdjustFragment))
		adjustViewModel.dismissDialogEvent.observe(viewLifecycleOwner, AdjustDismissDialogLambda(this@FensarioAdjustFragment))
		homeViewModel.connectionStateLiveData.observe(viewLifecycleOwner, AdjustDisconnectObserver(this@FensarioAdjustFragment))
		homeViewModel.fensarioLiveData.observe(viewLifecycleOwner, AdjustFensarioObserver(this@FensarioAdjustFragment))

		viewBinding.rsvMovementIncrements.apply {
			// Preselects the one-degree increment; the literal fallback is used only when the
			// fragment has no context.
			setSelectedValue(this@FensarioAdjustFragment.context?.getString(R.string._1_0_movement) ?: "1.0°")
			setOnClickListenerAction(MovementIncrementsMenuLambda(this@FensarioAdjustFragment))
		}
		// Each control gets its own listener object, built with this fragment and, for most, an
		// integer argument; the behaviour of each control lives in those classes.
		viewBinding.ivMoveLeft.setOnClickListener(FragmentActionClickListener(this@FensarioAdjustFragment, 1))
		viewBinding.ivMoveRight.setOnClickListener(FragmentViewClickListener(this@FensarioAdjustFragment, 1))
		viewBinding.ivMoveUp.setOnClickListener(FragmentStepClickHandler(this@FensarioAdjustFragment, 1))
		viewBinding.ivMoveDown.setOnClickListener(FragmentButtonClickHandler(this@FensarioAdjustFragment, 2))
		viewBinding.ivSkewLeft.setOnClickListener(AdjustSkewClickListener(this@FensarioAdjustFragment))
		viewBinding.ivSkewRight.setOnClickListener(ActionClickListener(this@FensarioAdjustFragment, 2))

	}

	fun showStowErrorDialog()
	{
		// Uses the app's dialog style. requireContext throws if this is called while the fragment
		// is not attached.
		val builder = AlertDialog.Builder(requireContext(), R.style.halo_dialog_style)
		val inflater = this.layoutInflater
		// Inflated with no parent, since the dialog supplies the container.
		val dialogView = inflater.inflate(R.layout.layout_fensario_stow, null)
		// Not cancelable, so a back press or a touch outside does not close it, which leaves the
		// inflated view's button as the user's way out.
		builder.setView(dialogView).setCancelable(false)
		val title = dialogView.findViewById<TextView>(R.id.tvStowConfirm)
		title.setText(getString(R.string.invalid_command))
		val message = dialogView.findViewById<TextView>(R.id.tvStowConfirmMsg)
		message.setText(getString(R.string.cannot_move_past))
		val yesBtn = dialogView.findViewById<Button>(R.id.btnStowConfirm)
		val noBtn = dialogView.findViewById<Button>(R.id.btnStowCancel)
		// Hides the cancel button while keeping its space in the layout.
		noBtn.visibility = View.INVISIBLE
		yesBtn.text = getString(R.string.dialog_ok)
		yesBtn.setOnClickListener(
			DismissClickListener(this@FensarioAdjustFragment, 1)
		)
		// Only creates the dialog; showing it is the caller's step, as the companion function
		// does.
		stowErrorDialog = builder.create()
	}

	fun showInProgressDialog()
	{
		val builder = AlertDialog.Builder(requireContext(), R.style.halo_dialog_style)
		val inflater = this.layoutInflater
		// Reuses the stow layout with new texts for the in-progress notice, so it has the same ids
		// and the same one-button arrangement as the error dialog.
		val dialogView = inflater.inflate(R.layout.layout_fensario_stow, null)
		builder.setView(dialogView).setCancelable(false)
		val title = dialogView.findViewById<TextView>(R.id.tvStowConfirm)
		title.setText(getString(R.string.action_in_progress))
		val message = dialogView.findViewById<TextView>(R.id.tvStowConfirmMsg)
		message.setText(getString(R.string.in_progress_msg))
		val yesBtn = dialogView.findViewById<Button>(R.id.btnStowConfirm)
		val noBtn = dialogView.findViewById<Button>(R.id.btnStowCancel)
		noBtn.visibility = View.INVISIBLE
		yesBtn.text = getString(R.string.dialog_ok)
		yesBtn.setOnClickListener(
			CloudHelpDismissClickListener(this@FensarioAdjustFragment, 1)
		)
		// Replaces any earlier progressDialog, so a later show call acts on this new instance.
		progressDialog = builder.create()
	}

	fun showAdjustDialog()
	{
		val builder = AlertDialog.Builder(requireContext(), R.style.halo_dialog_style)
		val inflater = this.layoutInflater
		// Uses a layout of its own, and only its cancel button is wired here.
		val dialogView = inflater.inflate(R.layout.layout_fensario_adjust, null)
		builder.setView(dialogView).setCancelable(false)
		val cancelBtn = dialogView.findViewById<Button>(R.id.btnAdjustCancel)
		cancelBtn.setOnClickListener(FragmentClickListener(this@FensarioAdjustFragment, 2))
		// Like the other builders, this stores the dialog without showing it.
		adjustDialog = builder.create()
	}

	companion object
	{
		/** Builds the stow error dialog of [fragment] and shows it. */
		@JvmStatic
		fun showStowErrorDialog(fragment: FensarioAdjustFragment)
		{
			// Must run first, because the builder assigns the lateinit field that the next line
			// reads.
			fragment.showStowErrorDialog()
			fragment.stowErrorDialog.show()
		}

		/** Builds the in-progress dialog of [fragment] and shows it. */
		@JvmStatic
		fun showInProgressDialog(fragment: FensarioAdjustFragment)
		{
			// Each call builds a fresh dialog before showing it, so repeated calls never reuse a
			// dismissed instance.
			fragment.showInProgressDialog()
			fragment.progressDialog.show()
		}

		/** Builds the adjusting dialog of [fragment] and shows it. */
		@JvmStatic
		fun showAdjustDialog(fragment: FensarioAdjustFragment)
		{
			fragment.showAdjustDialog()
			fragment.adjustDialog.show()
		}
	}

}
