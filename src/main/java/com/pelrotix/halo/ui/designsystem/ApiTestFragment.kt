package com.pelrotix.halo.ui.designsystem

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentApiTestBinding
import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import app.ui.handlers.*

/**
 * Developer screen that runs backend requests one button at a time and reports each answer as a
 * message or an error.
 */
class ApiTestFragment : ApiTestFragmentBase(R.layout.fragment_api_test) {

    private val viewBinding by viewBinding(FragmentApiTestBinding::bind)
    val viewModel: ApiTestViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding.toolbar.toolbar) {
            setNavigationOnClickListener { findNavController().popBackStack() }
            setTitle(R.string.api_test_title)
        }

        val owner = viewLifecycleOwner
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
