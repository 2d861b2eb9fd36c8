/*
 * Shows the outcome of registering a device: it binds the added-device layout, gives the toolbar
 * navigation and the continue button their click handlers, and renders the device state from the
 * activity-scoped RegisterDeviceViewModel. The binding is built lazily by checking each required
 * view id in a fixed order. Five of the found views are kept in the binding; the others are only
 * checked for presence. Both view models are scoped to the host activity, so other fragments in
 * that activity get the same instances. Updates reach the screen through a LiveData observer and a
 * coroutine, both bound to the view lifecycle.
 */
package com.pelrotix.halo.ui.registerdevice

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.register.RegisterDeviceViewModel
import com.pelrotix.halo.ui.views.LoadingSpinner
import com.pelrotix.halo.databinding.FragmentAddedDeviceBinding
import app.ui.handlers.FragmentActionClickHandler
import app.ui.handlers.NavigationClickListener
import kotlinx.coroutines.launch
import app.ui.registration.AddedDeviceBindLambda
import app.ui.registration.AddedDeviceStateCollector
import androidx.viewbinding.ViewBindings
import app.device.DeviceComplete

class AddedDeviceFragment : Fragment(R.layout.fragment_added_device) {

    /**
     * This lambda runs on the first read of viewBinding and calls requireView, so it must not be
     * read before the view exists. Each lookup that succeeds moves id to the next one, so the
     * final exception names the first view that is missing. For example, if btnContinue and
     * clAdded are found but cvThumbnail is not, id is cvThumbnail when the throw runs.
     */
    val viewBinding: FragmentAddedDeviceBinding by viewBinding({ fragment: Fragment ->
        val view = fragment.requireView()
        // Id of the view looked up last, reported when it is missing
        var id = R.id.btnContinue
        // The nullable cast returns null only when no view has this id; a view of another type
        // causes a ClassCastException instead.
        val continueButton = ViewBindings.findChildViewById(view, R.id.btnContinue) as MaterialButton?
        if (continueButton != null) {
            id = R.id.clAdded
            if (ViewBindings.findChildViewById(view, R.id.clAdded) as ConstraintLayout? != null) {
                id = R.id.cvThumbnail
                if (ViewBindings.findChildViewById(view, R.id.cvThumbnail) as CardView? != null) {
                    id = R.id.ivAddedDevice
                    if (ViewBindings.findChildViewById(view, R.id.ivAddedDevice) as ImageView? != null) {
                        id = R.id.ivThumbnail
                        val thumbnail = ViewBindings.findChildViewById(view, R.id.ivThumbnail) as ImageView?
                        if (thumbnail != null) {
                            id = R.id.lsLoading
                            if (ViewBindings.findChildViewById(view, R.id.lsLoading) as LoadingSpinner? != null) {
                                id = R.id.tbAddedDevice
                                val toolbar = ViewBindings.findChildViewById(view, R.id.tbAddedDevice) as MaterialToolbar?
                                if (toolbar != null) {
                                    id = R.id.tvCommentDetected
                                    val commentText = ViewBindings.findChildViewById(view, R.id.tvCommentDetected) as MaterialTextView?
                                    if (commentText != null) {
                                        id = R.id.tvTitleDetected
                                        val titleText = ViewBindings.findChildViewById(view, R.id.tvTitleDetected) as MaterialTextView?
                                        if (titleText != null) {
                                            // The result of this cast is discarded, so its only
                                            // effect is a ClassCastException if the root view is
                                            // not a ConstraintLayout.
                                            view as ConstraintLayout
                                            return@viewBinding FragmentAddedDeviceBinding(
                                                continueButton,
                                                thumbnail,
                                                toolbar,
                                                commentText,
                                                titleText
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached whenever any lookup above returns null; getResourceName gives the full
        // package:type/name form of the id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    })

    val binding get() = viewBinding

    /**
     * activityViewModels creates the model on first access, so it must first be read only after
     * the fragment is attached to its activity.
     */
    val registerViewModel by activityViewModels<RegisterDeviceViewModel>()
    val homeViewModel by activityViewModels<HomeViewModel>()

    /**
     * The first read of viewBinding happens here, so a layout that lacks a required view fails at
     * this point. Because deviceState is observed with viewLifecycleOwner, a view that is
     * recreated gets the latest value again and is rebuilt from current state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup buttons
        viewBinding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 2))
        viewBinding.continueButton.setOnClickListener(FragmentActionClickHandler(this, 2))

        // Handle LiveData
        registerViewModel.deviceState.observe(
            viewLifecycleOwner,
            Observer<DeviceComplete> { AddedDeviceBindLambda(this).invoke(it) }
        )

        // Uses the view's lifecycle rather than the fragment's, so this coroutine is cancelled
        // when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = AddedDeviceStateCollector(this, null))
    }


}
