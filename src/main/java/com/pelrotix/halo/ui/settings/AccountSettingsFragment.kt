/*
 * Builds the account settings screen. It fills the header from the stored user profile and shows
 * the version label and quick-login row. It gates developer-only switches behind dev-tools flags,
 * and it hands each row and switch to a separate listener or observer object that receives this
 * fragment. The binding, both view models, networkStatusListener and navController are public so
 * those objects can reach the screen through the fragment. In onViewCreated,
 * setupVersionAndBiometrics runs before updateConnectivityViews, so tvCurrentLocale's visibility
 * ends up following force-offline rather than dev tools.
 */
package com.pelrotix.halo.ui.settings

import app.settings.callbacks.AccountRefreshObserver
import app.settings.callbacks.AccountSettingsDevToolsListener
import app.settings.callbacks.AccountStatusCollector
import app.settings.callbacks.BaseAccountSettingsFragment
import app.settings.callbacks.ChangePasswordClickListener
import app.settings.callbacks.CurrentLocaleBinder
import app.settings.callbacks.DarkModeCheckListener
import app.settings.callbacks.DeleteAccountObserver
import app.settings.callbacks.ForceOfflineListener
import app.settings.callbacks.StoreOrCalibrateClickListener
import app.settings.callbacks.TermsOfUseClickListener
import app.ui.listeners2.ActionClickListener as NavigationClickListener4
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.auth.NavigationClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.actions4.NavigationClickListener as FragmentButtonClickListener
import app.ui.actions4.SettingsActionClickListener as LogOutClickListener
import app.ui.actions4.ActionClickListener as ToolbarNavigationListener
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentAccountSettingsBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.settings.AccountSettingsViewModel
import config.BuildConfig
import app.ui.callbacks.FragmentActionClickListener2
import app.ui.callbacks.FragmentButtonClickListener as MultiActionClickListener
import app.ui.callbacks.FragmentNavClickListener2 as SettingsActionClickListener
import kotlinx.coroutines.launch
import app.ui.hub.PolicyLinkClickListener as FragmentNavClickListener2
import app.ui.hub.MultiActionClickListener as PolicyClickListener
import app.lock.LockActionClickListener as ActionClickListener
import app.lock.ActionClickListener as GroupClickListener
import app.lock.PolicyClickListener as PolicyLinkClickListener
import logging.Logger2 as Logger
import app.motiondetection.coroutines.GroupAlertsUpdateClickListener as FeatureClickListener
import app.motiondetection.coroutines.SceneWalletWifiClickListener as LockActionClickListener
import app.util2.NetworkMonitor
import app.notifications.AccountSettingsCallJob
import app.notifications.LocalizationPreferenceJob

class AccountSettingsFragment : BaseAccountSettingsFragment(R.layout.fragment_account_settings) {

    /**
     * Created from the fragment's root view through FragmentAccountSettingsBinding::bind, so it is
     * usable only while that view exists, from onViewCreated until the view is destroyed.
     */
    private val viewBinding by viewBinding(FragmentAccountSettingsBinding::bind)

    /** The view binding, for the screen's listeners and observers. */
    val binding: FragmentAccountSettingsBinding get() = viewBinding

    /**
     * Scoped to this fragment, so a recreated fragment instance gets a fresh view model.
     * appViewModel below is instead shared with the host activity.
     */
    private val accountViewModel: AccountSettingsViewModel by viewModels()

    /** The screen's view model, for the dialog actions and switches that act on the account. */
    @JvmName("accountSettingsViewModel")
    fun getAccountViewModel(): AccountSettingsViewModel = accountViewModel

    val appViewModel: AppViewModel by activityViewModels()

    /**
     * Must be assigned before updateConnectivityViews runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var networkStatusListener: NetworkMonitor

    /**
     * Resolved on first use rather than at construction, when the fragment must already be hosted
     * in a navigation graph.
     */
    val navController by lazy { findNavController() }

    @SuppressLint("SetTextI18n")
    fun bindAccountDetails() {

        // Each field below is written only when it is non-null and non-empty; otherwise the view
        // keeps its layout text. For example, firstName "Ana" with an empty lastName leaves
        // tvAccountName unchanged.
        val userInfo = accountViewModel.authRepository.authStorage.getUserProfile()

        userInfo.firstName?.let { firstName ->
            userInfo.lastName?.let { lastName ->
                if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
                    viewBinding.tvAccountName.text = "$firstName $lastName"
                }
            }
        }

        userInfo.email?.let { email ->
            if (email.isNotEmpty()) {
                viewBinding.tvAccountEmail.text = email
            }
        }

        userInfo.phoneNumber?.let { phoneNumber ->
            if (phoneNumber.isNotEmpty()) {
                viewBinding.tvAccountNumber.text = phoneNumber
            }
        }


    }


    fun updateConnectivityViews() {
        // Both developer rows follow the same isDevToolsEnabled flag.
        viewBinding.smForceOffline.visibility =
            if (appViewModel.isDevToolsEnabled()) View.VISIBLE else View.GONE
        viewBinding.tvCurrentInternetStatus.visibility =
            if (appViewModel.isDevToolsEnabled()) View.VISIBLE else View.GONE
        // Reflects the current offline state in the switch. After onViewCreated the switch already
        // has ForceOfflineListener attached, so a changed value here reaches that listener.
        viewBinding.smForceOffline.isChecked = networkStatusListener.isForceOffline()
        // Overrides the dev-tools visibility set in setupVersionAndBiometrics, so the locale label
        // shows only while forced offline.
        viewBinding.tvCurrentLocale.visibility =
            if (networkStatusListener.isForceOffline()) View.VISIBLE else View.GONE
    }

    fun setupVersionAndBiometrics() {
        val refs = viewBinding

        val showDevUi = appViewModel.isDevToolsEnabled()
        refs.tvCurrentLocale.visibility = if (showDevUi) View.VISIBLE else View.GONE

        // Fixed literal formatted into the app_version_tag string resource.
        val version = "1.92.2"
        refs.tvAppVersion.text = getString(R.string.app_version_tag, version)

        val biometricCredentialsDetected = BiometricManager.from(requireContext())
            .canAuthenticate()

        Logger.tag("biometric")
        Logger.log("canAuthenticate $biometricCredentialsDetected")

        // Quick login is offered when biometrics are usable or when hardware exists but nothing is
        // enrolled. For example, BIOMETRIC_SUCCESS or BIOMETRIC_ERROR_NONE_ENROLLED shows the row,
        // while BIOMETRIC_ERROR_NO_HARDWARE hides it.
        val canQuickLogin = biometricCredentialsDetected == BiometricManager.BIOMETRIC_SUCCESS ||
                biometricCredentialsDetected == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
        refs.tvQuickLogin.visibility = if (canQuickLogin) View.VISIBLE else View.GONE
    }


    override fun onResume() {
        super.onResume()
        val model = accountViewModel
        // Runs on each resume in the view model's scope, so the job can outlive this view but not
        // the view model.
        model.viewModelScope.launch(block = AccountSettingsCallJob(model, null))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupVersionAndBiometrics()

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        accountViewModel.savingState.observe(viewLifecycleOwner,
            AccountRefreshObserver(this))

        bindAccountDetails()

        // Inside these nested apply blocks, this is the view model, so listeners are given the
        // fragment through this@AccountSettingsFragment.
        viewBinding.apply {
            accountViewModel.apply {


                btnDeleteAccount.setOnClickListener(ActionClickListener(this@AccountSettingsFragment, 1))
                tvAccountPassword.setOnClickListener(ChangePasswordClickListener(this@AccountSettingsFragment))
                tvQuickLogin.setOnClickListener(NavigationClickListener(this@AccountSettingsFragment, 2))
                tvWeldeBex.setOnClickListener(FragmentButtonClickListener(this@AccountSettingsFragment, 2))
                tvDeviceAlerts.setOnClickListener(FeatureClickListener(this@AccountSettingsFragment, 1))
                tvAccountDetails.setOnClickListener(GroupClickListener(this@AccountSettingsFragment, 1))
                tvUpdateNotifications.setOnClickListener(FragmentActionClickListener2(this@AccountSettingsFragment, 3))
                tvPrivacyPolicy.setOnClickListener(FragmentNavClickListener2(this@AccountSettingsFragment, 2))
                tvRateApplication.setOnClickListener(StoreOrCalibrateClickListener(this@AccountSettingsFragment, 0))
                tvOrderHistory.setOnClickListener(NavigationClickListener4(this@AccountSettingsFragment, 3))
                tvManageMembership.setOnClickListener(MultiActionClickListener(this@AccountSettingsFragment, 2))
                tvCodeOfConduct.setOnClickListener(PolicyClickListener(this@AccountSettingsFragment, 2))
                tvReturnsAndRefunds.setOnClickListener(PolicyLinkClickListener(this@AccountSettingsFragment, 1))
                tvTermsOfUse.setOnClickListener(TermsOfUseClickListener(this@AccountSettingsFragment))
                btnLogOut.setOnClickListener(LogOutClickListener(this@AccountSettingsFragment, 1))
                tvLinkedAccounts.setOnClickListener(SettingsActionClickListener(this@AccountSettingsFragment, 3))

                tvAccountWallet.setOnClickListener(LockActionClickListener(this@AccountSettingsFragment, 1))

                // These listeners are attached before the switches are initialised below. Any
                // isChecked assignment that changes a switch's state therefore calls its listener.
                smDarkMode.setOnCheckedChangeListener(DarkModeCheckListener(this@AccountSettingsFragment))
                smProd.setOnCheckedChangeListener(AccountSettingsDevToolsListener(this@AccountSettingsFragment))
                smForceOffline.setOnCheckedChangeListener(ForceOfflineListener(this@AccountSettingsFragment))

                // accountState and errorEvents are observed with the view lifecycle, like
                // savingState above.
                accountState.observe(viewLifecycleOwner, CurrentLocaleBinder(this@AccountSettingsFragment))

                accountViewModel.errorEvents.observe(viewLifecycleOwner,
                    DeleteAccountObserver(
                        this@AccountSettingsFragment))

                viewBinding.accountToolbar.toolbar.apply {
                    setNavigationOnClickListener(ToolbarNavigationListener(this@AccountSettingsFragment, 2))
                    setTitle(getString(R.string.account_settings_title))
                }

                // Starts the dark mode switch from the stored preference.
                viewBinding.smDarkMode.isChecked = appViewModel.preferencesStorage.isDarkMode()
                // The build flag controls only whether smProd is visible. Its checked state is the
                // inverse of the runtime dev-tools flag, so checked means dev tools are off.
                viewBinding.smProd.visibility =
                    if (BuildConfig.ENABLE_DEV_TOOLS) View.VISIBLE else View.GONE
                viewBinding.smProd.isChecked = !appViewModel.isDevToolsEnabled()
                
                updateConnectivityViews()

                // Any non-empty intent data triggers navigation. A case-sensitive match on
                // update-notification goes to the update notifications screen, and any other value
                // goes to account integrations. For example, data ending in /update-notification
                // opens notifications, while /integrations opens integrations. This runs each time
                // the view is created while the activity's intent still carries that data.
                val deepLink = if (activity?.intent?.data != null) activity?.intent?.data.toString() else null
                if (!deepLink.isNullOrEmpty()) {
                    if (deepLink.contains("update-notification", false)) {
                        navController.navigate(R.id.action_accountSettingsFragment_to_updateNotificationsFragment, null, null)
                    } else {
                        navController.navigate(R.id.action_accountSettingsFragment_to_accountIntegrationsFragment, null, null)
                    }
                }

                // Launched on the view model's io dispatcher inside viewModelScope, so unlike the
                // collector below it is not cancelled when the view is destroyed.
                viewModelScope.launch(dispatchers.io(), block = LocalizationPreferenceJob(this, null))
                // This is tied to the view's lifecycle, so it stops when the view is destroyed
                // and starts again when the view is recreated.
                viewLifecycleOwner.lifecycleScope.launch(block = AccountStatusCollector(this@AccountSettingsFragment, null))
            }


        }
    }
}
