/*
 * Builds the raise-antenna screen by wiring the toolbar, the elevation label, five LiveData
 * observers, the slider and the raise button to handler objects, each given this fragment. Both
 * view models are scoped to the activity, so this screen reads the same state as other fragments
 * of that activity. The two dialog fields and the pending flag are public, so the handlers can
 * read and set them.
 */
package com.pelrotix.halo.ui.fensario

import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioRaiseAntennaViewModel
import app.ui.callbacks.FragmentClickListener
import app.ui.callbacks.ActionClickListener2
import com.pelrotix.halo.databinding.FragmentFensarioRaiseAntennaBinding
import app.fensario.callbacks.ElevationHandler
import androidx.fragment.app.Fragment as LayoutFragment
import app.fensario.callbacks.OduStatusHandler
import app.fensario.callbacks.RaiseAntennaDisconnectHandler
import app.fensario.callbacks.RaiseAntennaSliderListener
import app.fensario.callbacks.StowConfirmDialogAction
import app.fensario.callbacks.FensarioUpdateHandler

class FensarioRaiseAntennaFragment :
    LayoutFragment(R.layout.fragment_fensario_raise_antenna) {
    val viewBinding by viewBinding(FragmentFensarioRaiseAntennaBinding::bind)
    /**
     * Returns the same delegate-backed object as viewBinding, so either name reads the current
     * view's binding.
     */
    val binding get() = viewBinding
    var activeTask: AlertDialog? = null
    var pendingTask: AlertDialog? = null
    var hasPendingUpdate = false

    val homeViewModel by activityViewModels<FensarioHomeViewModel>()
    val raiseViewModel by activityViewModels<FensarioRaiseAntennaViewModel>()
    /**
     * Resolved on first access, so it needs the fragment to be inside a navigation host by then.
     */
    val navController by lazy { NavHostFragment.findNavController(this) }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding.tbFensarioRaise) {
            setNavigationOnClickListener(FragmentClickListener(this@FensarioRaiseAntennaFragment, 3))
            title = context.getString(R.string.raise_antenna)
        }

        viewBinding.tvAdjustElevationValue.text = getString(R.string.raise16degrees)

        // Observers bind to viewLifecycleOwner, so they are removed when this view is destroyed,
        // and a recreated view registers fresh ones instead of stacking duplicates.
        homeViewModel.currentAnglesLiveData.observe(viewLifecycleOwner, ElevationHandler(this))

        homeViewModel.oduStatusLiveData.observe(viewLifecycleOwner, OduStatusHandler(this))

        raiseViewModel.raiseResultLiveData.observe(viewLifecycleOwner, StowConfirmDialogAction(this))

        homeViewModel.connectionStateLiveData.observe(viewLifecycleOwner, RaiseAntennaDisconnectHandler(this))

        homeViewModel.fensarioLiveData.observe(viewLifecycleOwner, FensarioUpdateHandler(this))

        // Registers the handler directly on the slider's listener list
        viewBinding.rsRaiseAntenna.addOnChangeListener(RaiseAntennaSliderListener(viewBinding, this))

        viewBinding.btnRaiseAntenna.setOnClickListener(ActionClickListener2(this, 2))
    }
}
