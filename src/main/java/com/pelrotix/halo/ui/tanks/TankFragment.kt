/*
 * Builds the settings screen for one tank device from its navigation arguments. On view creation
 * it starts pairing for the registration ID and loads spaces through the fragment-scoped
 * TankViewModel. It then configures a toolbar whose extra menu entries depend on the activity-wide
 * developer-tools flag, fills the input views and hosts a Compose view. Update collection is tied
 * to the view lifecycle. Most behaviour sits in helper objects that receive this fragment or its
 * binding, and device removal passes through a confirmation dialog before reaching the view model.
 */
package com.pelrotix.halo.ui.tanks

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.core.view.MenuCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentTankBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.tank.TankViewModel
import kotlinx.coroutines.launch
import app.util2.LazyProperty
import app.util2.NetworkMonitor
import app.util2.showConfirmDialog
import tanks.BaseTankFragment
import app.tank2.CheckIconAction
import app.tank2.NicknameChangeAction
import app.tank2.SpaceSelectionSetup
import app.tank2.TankInfoLinkClickListener
import app.tank2.TankMenuItemListener
import app.tank2.TankTypeContent
import tanks.collectTankUpdates
import com.pelrotix.halo.ui.views.setInputValue
import com.pelrotix.halo.ui.views.setSelectValues
import com.pelrotix.halo.ui.views.setSelectedValue
import com.pelrotix.halo.ui.views.setInputTextChanged
import com.pelrotix.halo.ui.views.setIconClickAction
import app.device.ui.setOnClickListenerAction

class TankFragment : BaseTankFragment(R.layout.fragment_tank) {

    lateinit var scopeHolder: NetworkMonitor

    /**
     * Bound from this fragment's view, so it is read only in onViewCreated and in the listeners
     * set up there.
     */
    val viewBinding: FragmentTankBinding by viewBinding(FragmentTankBinding::bind)
    /**
     * Scoped to the activity, so the developer-tools flag read below is shared with other
     * fragments in that activity.
     */
    val appViewModel: AppViewModel by activityViewModels()

    // Arguments are read lazily; a missing value or one of another type throws.
    val deviceName: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_name")
        // Checking before the cast puts the argument key in the exception message. The same check
        // is repeated for every argument below.
        if (value != null && value !is String) {
            throw ClassCastException("Property device_name has different class type")
        }
        value as String
    }
    private val deviceId: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_id has different class type")
        }
        value as String
    }
    private val deviceModelNumber: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("model_number")
        if (value != null && value !is String) {
            throw ClassCastException("Property model_number has different class type")
        }
        value as String
    }
    private val deviceParentIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_parent_identifier has different class type")
        }
        value as String
    }
    private val deviceIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_identifier has different class type")
        }
        value as String
    }
    private val deviceVariantIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("qr_code_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property qr_code_identifier has different class type")
        }
        value as String
    }
    val registrationID: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("registration_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property registration_id has different class type")
        }
        value as String
    }
    /**
     * Same pattern, but checked against Int, so a String such as "3" stored under type_id throws
     * instead of being parsed.
     */
    val typeId: Int by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("type_id")
        if (value != null && value !is Int) {
            throw ClassCastException("Property type_id has different class type")
        }
        value as Int
    }

    /**
     * Scoped to this fragment and separate from appViewModel, so pairing and space state end with
     * this fragment.
     */
    val tankViewModel: TankViewModel by viewModels()

    /**
     * Only the positive button calls remove(). Cancelling, tapping outside or the negative button
     * leave the device untouched.
     */
    fun onRemoveDeviceButtonClick() {
        showConfirmDialog(
            title = getString(R.string.device_removal),
            message = getString(R.string.device_removal_msg),
            positiveButtonText = getString(R.string.confirm),
            onPositiveClick = { _, _ ->
                tankViewModel.remove()
            },
            negativeText = getString(R.string.dialog_cancel),
            onNegativeClick = { _, _ -> },
            isCancelable = true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reading registrationID here resolves the argument, so a missing or mistyped value fails
        // at view creation. Pairing and space loading are both started before update collection is
        // launched below.
        tankViewModel.initializePairing(registrationID)
        tankViewModel.tankSync.loadSpaces()

        viewBinding.tbDevice.apply {
            MenuCompat.setGroupDividerEnabled(menu, true)

            // Makes the toolbar background fully transparent while keeping its icons and title.
            background.alpha = 0
            setNavigationOnClickListener {
                Navigation.findNavController(this).navigateUp()
            }

            // Each of these entries appears only with developer tools enabled, and reboot is
            // hidden in every case.
            menu.findItem(R.id.refresh_data)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.reboot_device)?.isVisible = false

            // Tints the overflow icon with a colour resolved against the current theme.
            overflowIcon?.setTint(ResourcesCompat.getColor(resources, R.color.primaryB_87, requireContext().theme))

            title = deviceName
            // These calls run after the per-item flags above, so for any item inside these groups
            // the group visibility is the one that applies.
            menu.setGroupVisible(R.id.device_group_1, appViewModel.isDevToolsEnabled())
            menu.setGroupVisible(R.id.device_group_2, appViewModel.isDevToolsEnabled())
            // The listener is given the whole fragment, so menu actions can reach its view models
            // and arguments.
            setOnMenuItemClickListener(TankMenuItemListener(this@TankFragment))
        }

        // Prefills the name field with the argument value and starts with the action icon hidden.
        // Later text changes are passed to CheckIconAction below.
        viewBinding.rivDeviceName.setInputValue(deviceName)
        viewBinding.rivDeviceName.setIconVisible(false)

        viewBinding.cvTank.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, matching the
            // fragment's view lifetime rather than window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TankTypeContent(this@TankFragment)
            }
        }

        viewBinding.rivTankLevelAbove.apply {
            // Offers five levels and preselects the first one, "0%".
            val values = listOf("0%", "25%", "50%", "75%", "100%")
            setSelectValues(values)
            setSelectedValue(values[0])
        }

        // Uses the view lifecycle scope, so collection is cancelled when the view is destroyed and
        // no update reaches a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            collectTankUpdates(this@TankFragment)
        }

        viewBinding.rivDeviceName.setInputTextChanged(CheckIconAction(viewBinding))
        viewBinding.rivDeviceName.setIconClickAction(NicknameChangeAction(viewBinding, this@TankFragment))

        viewBinding.rsvLocation.setOnClickListenerAction(SpaceSelectionSetup(viewBinding, this@TankFragment))

        viewBinding.manufacturerInfo.llCompanyName.setOnClickListener(TankInfoLinkClickListener(this@TankFragment))
        viewBinding.resourcesAndRemove.tvResources.setOnClickListener {
            // Navigates through the nav graph action from this screen to the resources screen.
            findNavController().navigate(R.id.action_tankFragment_to_resourcesFragment)
        }
        // Removal is only requested through the confirmation dialog, not directly from the button.
        viewBinding.resourcesAndRemove.btnRemoveDevice.setOnClickListener {
            onRemoveDeviceButtonClick()
        }
    }
}
