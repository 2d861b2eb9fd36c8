/*
 * Builds a screen of numbered buttons at runtime, one for each click listener in a fixed list, and
 * connects each result or status stream of ApiTestViewModel to its own handler. Each listener and
 * handler gets this fragment, so they can reach its view model, views and navigation. Everything
 * is set up in onViewCreated against the view's lifecycle, so it is rebuilt each time the view is
 * recreated.
 */
package com.pelrotix.halo.ui.designsystem

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentApiTestBinding
import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import app.ui.handlers.*
import clicks.FragmentActionClickListener

/**
 * Developer screen that runs backend requests one button at a time and reports each answer as a
 * message or an error.
 */
class ApiTestFragment : ApiTestFragmentBase(R.layout.fragment_api_test) {

    /**
     * The binding is created from the fragment's view on first access and is usable only between
     * onViewCreated and onDestroyView.
     */
    private val viewBinding by viewBinding(FragmentApiTestBinding::bind)
    /**
     * Scoped to this fragment: it survives configuration changes and is cleared when the fragment
     * is finally destroyed.
     */
    val viewModel: ApiTestViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is a nested binding inside the screen layout, so the widget is reached as
        // toolbar.toolbar.
        with(viewBinding.toolbar.toolbar) {
            setNavigationOnClickListener { findNavController().popBackStack() }
            setTitle(R.string.api_test_title)
        }

        // Every listener's first branch is written for this screen; each button sends one request.
        val requests = listOf(
            ActionClickListener(this, 0), AdapterClickListener(this, 0), AlbevoClickListener(this, 0),
            ApiTestAlbevoClickListener(this, 0), ApiTestCategoryClickListener(this, 0),
            ApiTestClickListener(this, 0), ApiTestClickListener2(this, 0),
            ApiTestRegistrationClickListener(this, 0), DeviceConnectClickListener(this, 0),
            FragmentActionClickHandler(this, 0), FragmentActionClickListener(this, 0),
            FragmentClickHandler(this, 0), FragmentClickListener(this, 0), HelpClickListener(this, 0),
            HomeDialogClickListener(this, 0), LoadActionClickListener(this, 0),
            MultiActionClickHandler(this, 0), MultiActionClickListener(this, 0),
            NavigationClickListener(this, 0), ScanSetupClickListener(this, 0),
            SupportClickListener(this, 0), ToolbarClickListener(this, 0), VoiceConnectClickListener(this, 0)
        )
        // The buttons' order on screen and their numbers both follow the list order, so inserting
        // a listener in the middle renumbers every button after it.
        requests.forEachIndexed { index, listener ->
            val button = MaterialButton(requireContext())
            // The label is one-based: index 0 is formatted into api_test_request as 1, and index
            // 22 as 23.
            button.text = getString(R.string.api_test_request, index + 1)
            button.setOnClickListener(listener)
            // Buttons go into the buttons container in order; nothing removes them, so they exist
            // only as long as this view does.
            viewBinding.buttons.addView(button)
        }

        // The view's lifecycle owner is used rather than the fragment itself. Observers are then
        // dropped in onDestroyView, and a recreated view does not end up with two handlers on the
        // same stream.
        val owner = viewLifecycleOwner
        // Each stream has exactly one handler, and the handler receives every new value while the
        // view is at least started.
        viewModel.pairingResult.observe(owner, ApiTestCategoryStateHandler(this))
        viewModel.statusResult.observe(owner, ApiTestChannelStateHandler(this))
        viewModel.versionResult.observe(owner, ApiTestFirstManufacturerHandler(this))
        viewModel.versionStatus.observe(owner, ApiTestManufacturerByIdHandler(this))
        viewModel.wifiResult.observe(owner, ApiTestFirstRegistrationHandler(this))
        viewModel.wifiStatus.observe(owner, ApiTestRegistrationResultHandler(this))
        viewModel.networkResult.observe(owner, ApiTestFirstTypeHandler(this))
        viewModel.networkStatus.observe(owner, ApiTestTypeResultHandler(this))
        viewModel.meshResult.observe(owner, ApiTestVariantDescriptionHandler(this))
        viewModel.meshStatus.observe(owner, ApiTestVariantHandler(this))
        viewModel.deviceListResult.observe(owner, ApiTestStateHandler(this))
        viewModel.deviceListState.observe(owner, ApiTestPropertyHandler(this))
        viewModel.deviceInfoResult.observe(owner, ApiTestTypeHandler(this))
        viewModel.deviceInfoState.observe(owner, ApiTestTypeNameHandler(this))
        viewModel.firmwareResult.observe(owner, ApiTestRegistrationStateHandler(this))
        viewModel.pingResult.observe(owner, ApiTestSpaceStateHandler(this))
        viewModel.pingStatus.observe(owner, ApiTestSpaceNameHandler(this))
        viewModel.ruleStatus.observe(owner, ApiTestNameHandler(this))
        viewModel.scheduleResult.observe(owner, ApiTestCategoryHandler(this))
        viewModel.scheduleStatus.observe(owner, ApiTestCategoryNameHandler(this))
        viewModel.alertResult.observe(owner, ApiTestFirstItemHandler(this))
        viewModel.alertStatus.observe(owner, ApiTestItemHandler(this))
        viewModel.logResult.observe(owner, ApiTestSubcategoryHandler(this))
    }
}
