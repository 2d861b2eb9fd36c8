/*
 * Shows and edits the user's notification channel settings as five rows built from one item
 * layout, the first acting as a master switch over the other four. The view binding is assembled
 * by hand from required child views. onViewCreated labels the rows, wires the toolbar, attaches
 * LiveData observers from two activity-scoped view models and consumes any deep-link data on the
 * activity intent. When the network is up, onViewCreated and onResume both fetch preferences and
 * linked accounts on an IO dispatcher; otherwise they show a no-network dialog that backs out. The
 * observer objects and updatePreference are given the fragment itself, and its public helpers set
 * switch checks, clickability and row colors.
 */
package com.pelrotix.halo.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.LinkedAccountsViewModel
import com.pelrotix.halo.domain.settings.UpdateNotificationsViewModel
import com.pelrotix.halo.ui.views.LoadingSpinner
import com.pelrotix.halo.databinding.FragmentUpdateNotificationsBinding
import com.pelrotix.halo.databinding.ItemDeviceAlertBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.people.lambdas.NotificationsPermissionAndMenuListener
import app.notifications2.NotificationPreferenceEntity as NotificationPreference
import app.util2.NetworkMonitor
import app.util2.FragmentDialogs.showNoInternetDialog as showNoNetworkDialog
import settingsui.BaseSettingsFragment
import app.settings.callbacks.NotificationAccountHandler
import app.settings.callbacks.NotificationListCheckedHandler
import app.settings.callbacks.NotificationListHandler
import app.settings.callbacks.NotificationSettingsBinder
import settingsui.updatePreference

/**
 * The suppression covers deprecated calls made here, such as Activity.onBackPressed in the
 * no-network dialog callbacks.
 */
@Suppress("DEPRECATION")
class UpdateNotificationsFragment :
  BaseSettingsFragment(R.layout.fragment_update_notifications) {
  /**
   * Builds the binding by finding each required child in turn; the lambda returns only when every
   * lookup succeeds, so a layout missing any of these ids fails on first access rather than giving
   * a partial binding.
   */
  val viewBinding by viewBinding<Fragment, FragmentUpdateNotificationsBinding> { fragment: Fragment ->
    val view = fragment.requireView()
    // `id` holds the view looked up last, reported when it is missing
    var id = R.id.allNotifications
    // Each row is an ItemDeviceAlertBinding bound to an included view, so the five rows share one
    // child structure.
    val allNotifications = ViewBindings.findChildViewById<View>(view, R.id.allNotifications)
    if (allNotifications != null) {
      val rowAllNotifications = ItemDeviceAlertBinding.bind(allNotifications)
      id = R.id.getViaAlexa
      val getViaAlexa = ViewBindings.findChildViewById<View>(view, R.id.getViaAlexa)
      if (getViaAlexa != null) {
        val rowAlexaNotifications = ItemDeviceAlertBinding.bind(getViaAlexa)
        id = R.id.getViaEmail
        val getViaEmail = ViewBindings.findChildViewById<View>(view, R.id.getViaEmail)
        if (getViaEmail != null) {
          val rowEmailNotifications = ItemDeviceAlertBinding.bind(getViaEmail)
          id = R.id.getViaPush
          val getViaPush = ViewBindings.findChildViewById<View>(view, R.id.getViaPush)
          if (getViaPush != null) {
            val rowPushNotifications = ItemDeviceAlertBinding.bind(getViaPush)
            id = R.id.getViaSMS
            val getViaSms = ViewBindings.findChildViewById<View>(view, R.id.getViaSMS)
            if (getViaSms != null) {
              val rowSmsNotifications = ItemDeviceAlertBinding.bind(getViaSms)
              id = R.id.lsLoading
              val loadingSpinner = ViewBindings.findChildViewById<LoadingSpinner>(view, R.id.lsLoading)
              if (loadingSpinner != null) {
                id = R.id.notificationPreferencesLayout
                val notificationPreferencesLayout =
                  ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.notificationPreferencesLayout)
                if (notificationPreferencesLayout != null) {
                  id = R.id.tbUpdateNotifications
                  val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.tbUpdateNotifications)
                  if (toolbar != null) {
                    id = R.id.tvDeviceNotificationHeading
                    // The two heading TextViews are required to exist but are not stored in the
                    // binding.
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tvDeviceNotificationHeading) != null) {
                      id = R.id.tvDeviceNotificationTypes
                      if (ViewBindings.findChildViewById<TextView>(view, R.id.tvDeviceNotificationTypes) != null) {
                        // The root itself must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        view as ConstraintLayout
                        return@viewBinding FragmentUpdateNotificationsBinding(
                          rowAllNotifications,
                          rowAlexaNotifications,
                          rowEmailNotifications,
                          rowPushNotifications,
                          rowSmsNotifications,
                          loadingSpinner,
                          notificationPreferencesLayout,
                          toolbar,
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
    }
    // Reached only when a lookup returned null. For example, if getViaEmail is absent, id still
    // holds R.id.getViaEmail and the message names that resource.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }
  /**
   * Scoped to the activity, so other fragments of the same activity get these same instances, and
   * their state outlives this fragment's view.
   */
  val notificationsViewModel by activityViewModels<UpdateNotificationsViewModel>()
  val linkedAccountsViewModel by activityViewModels<LinkedAccountsViewModel>()

  /**
   * Reading this before injection throws UninitializedPropertyAccessException, so it must be set
   * before onViewCreated runs.
   */
  @Inject
  lateinit var networkStatusListener: NetworkMonitor
  var refreshPending = false

  /** The view binding and the notifications view model, for the screen's helpers. */
  val binding: FragmentUpdateNotificationsBinding get() = viewBinding
  val viewModel: UpdateNotificationsViewModel get() = notificationsViewModel

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Set icons, titles, and switch IDs for each row
    viewBinding.let { vb ->
      vb.rowAllNotifications.apply {
        ivIcon.setImageResource(R.drawable.ic_notification_primary)
        tvTitle.text = getString(R.string.all_notifications)
        tvSubtitle.text = getString(R.string.turn_on_or_off)
        // All rows inflate the same item layout, so their switches would otherwise share one id;
        // saved view state is keyed by id, so distinct ids stop one switch's state being restored
        // into another.
        deviceAlertSwitch.id = R.id.allNotifications_deviceAlertSwitch
      }
      vb.rowPushNotifications.apply {
        ivIcon.setImageResource(R.drawable.ic_notification_primary)
        tvTitle.text = getString(R.string.push_notifications)
        tvSubtitle.text = getString(R.string.get_alerts_via_push)
        tvOverallNotificationsHint.visibility = View.INVISIBLE
        deviceAlertSwitch.id = R.id.getViaPush_deviceAlertSwitch
      }
      vb.rowEmailNotifications.apply {
        ivIcon.setImageResource(R.drawable.ic_email_primary)
        tvTitle.text = getString(R.string.email_notifications)
        tvSubtitle.text = getString(R.string.get_alerts_via_email)
        tvOverallNotificationsHint.visibility = View.INVISIBLE
        deviceAlertSwitch.id = R.id.getViaEmail_deviceAlertSwitch
      }
      vb.rowSmsNotifications.apply {
        ivIcon.setImageResource(R.drawable.ic_message_primary)
        tvTitle.text = getString(R.string.sms_notifications)
        tvSubtitle.text = getString(R.string.get_alerts_via_sms)
        deviceAlertSwitch.id = R.id.getViaSMS_deviceAlertSwitch
      }
      vb.rowAlexaNotifications.apply {
        ivIcon.setImageResource(R.drawable.ic_alexa_logo)
        tvTitle.text = getString(R.string.alexa_notifications)
        tvSubtitle.text = getString(R.string.get_alerts_via_alexa)
        deviceAlertSwitch.id = R.id.getViaAlexa_deviceAlertSwitch
      }
    }

    viewBinding.tbUpdateNotifications.apply {
      setNavigationOnClickListener {
        // Routing through the dispatcher lets any registered back callbacks run before the default
        // back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
      }
      title = context.getString(R.string.update_notifications)
      // The listener receives the fragment itself rather than a lambda.
      setOnMenuItemClickListener(NotificationsPermissionAndMenuListener(this@UpdateNotificationsFragment))
    }

    // Observe reactive state
    notificationsViewModel.alertsState.observe(viewLifecycleOwner, NotificationListHandler(this))
    notificationsViewModel.alertsLiveData.observe(
      viewLifecycleOwner,
      NotificationListCheckedHandler(this),
    )
    notificationsViewModel.phoneNumberState.observe(
      viewLifecycleOwner,
      NotificationSettingsBinder(this),
    )
    linkedAccountsViewModel.linkResult.observe(viewLifecycleOwner, NotificationAccountHandler(this))

    // Deep link callback handling; the intent data is consumed once
    val data = activity?.intent?.data
    val dataString = data?.toString()
    // The intent data is cleared before it is handled, so a later onViewCreated on the same
    // activity finds null and skips this block.
    activity?.intent?.data = null
    if (!dataString.isNullOrEmpty()) {
      val uri = dataString.toUri()
      // A match is case-sensitive and may fall anywhere in the string. That branch runs
      // handleLinkedAccountCallback on the IO dispatcher and checks rowAlexaNotifications at once,
      // before that call finishes. Any other non-empty URI goes to onAuthCallback on the main
      // thread.
      if (dataString.contains("/enable?", false)) {
        val linkedAccounts = linkedAccountsViewModel
        linkedAccounts.viewModelScope.launch(linkedAccounts.dispatchers.io()) {
          linkedAccounts.handleLinkedAccountCallback(uri, true)
        }
        viewBinding.rowAlexaNotifications.deviceAlertSwitch.setChecked(true)
        viewBinding.loadingSpinner.visibility = View.INVISIBLE
      } else {
        linkedAccountsViewModel.onAuthCallback(uri, true)
      }
    }

    viewBinding.notificationPreferencesLayout.visibility = View.VISIBLE
    // This reads the flow's current value once; a later change in connectivity does not re-run
    // this block.
    if (networkStatusListener.networkAvailableFlow.value) {
      viewBinding.loadingSpinner.visibility = View.VISIBLE
      val notifications = notificationsViewModel
      // viewModelScope keeps the fetch running even if this fragment's view is destroyed first.
      notifications.viewModelScope.launch(notifications.dispatchers.io()) {
        notifications.fetchNotificationPreferences()
      }
      linkedAccountsViewModel.loadLinkedAccounts()
    } else {
      viewBinding.loadingSpinner.visibility = View.INVISIBLE
      // The dialog's button callback leaves the screen through the activity's back handling.
      showNoNetworkDialog(this) { _, _ ->
        this.activity?.onBackPressed()
      }
    }
  }

  /**
   * Each listed preference enables and checks its row's switch. Switches for types not in the list
   * are left as they are, not unchecked, so an empty list changes nothing.
   */
  fun applyPreferenceSwitches(preferencesList: List<NotificationPreference>) {
    for (pref in preferencesList) {
      val switch =
        when (pref.notificationType) {
          "all" -> viewBinding.rowAllNotifications.deviceAlertSwitch
          "sms" -> viewBinding.rowSmsNotifications.deviceAlertSwitch
          "push" -> viewBinding.rowPushNotifications.deviceAlertSwitch
          "alexa" -> viewBinding.rowAlexaNotifications.deviceAlertSwitch
          "email" -> viewBinding.rowEmailNotifications.deviceAlertSwitch
          else -> viewBinding.rowPushNotifications.deviceAlertSwitch
        }
      switch.setEnabled(true)
      switch.setChecked(true)
    }
  }

  fun applyAllNotificationsSwitch(isChecked: Boolean) {
    // Turning the master switch on only restyles the rows and leaves their check states alone;
    // turning it off unchecks all four channel switches first, then greys them.
    if (isChecked) {
      updateRowStyles(true)
    } else {
      viewBinding.apply {
        rowEmailNotifications.deviceAlertSwitch.setChecked(false)
        rowSmsNotifications.deviceAlertSwitch.setChecked(false)
        rowPushNotifications.deviceAlertSwitch.setChecked(false)
        rowAlexaNotifications.deviceAlertSwitch.setChecked(false)
      }
      updateRowStyles(false)
    }
  }

  /**
   * isClickable blocks taps without changing how the switches look, unlike updateRowStyles, which
   * uses isEnabled and greys the rows.
   */
  fun setSwitchesClickable(clickable: Boolean) {
    viewBinding.rowAllNotifications.deviceAlertSwitch.isClickable = clickable
    viewBinding.rowEmailNotifications.deviceAlertSwitch.isClickable = clickable
    viewBinding.rowPushNotifications.deviceAlertSwitch.isClickable = clickable
    viewBinding.rowSmsNotifications.deviceAlertSwitch.isClickable = clickable
    viewBinding.rowAlexaNotifications.deviceAlertSwitch.isClickable = clickable
  }

  fun updateRowStyles(enabled: Boolean) {
    // Colors are resolved against the current theme. When enabled, the icon filter is transparent,
    // and with ImageView's default SRC_ATOP mode a transparent color leaves the icon as drawn.
    val circleColor =
      ResourcesCompat.getColor(
        resources,
        if (enabled) R.color.transparent else R.color.disable,
        requireContext().theme,
      )
    val titleColor =
      ResourcesCompat.getColor(
        resources,
        if (enabled) R.color.black else R.color.disable,
        requireContext().theme,
      )
    val subtitleColor =
      ResourcesCompat.getColor(
        resources,
        if (enabled) R.color.material_on_surface_emphasis_medium else R.color.disable,
        requireContext().theme,
      )

    // The master row is left out, so it stays active and styled while the channel rows are
    // disabled.
    viewBinding.let { vb ->
      arrayOf(
        vb.rowEmailNotifications,
        vb.rowSmsNotifications,
        vb.rowPushNotifications,
        vb.rowAlexaNotifications,
      ).forEach { row ->
        row.ivIcon.setColorFilter(circleColor)
        row.tvTitle.setTextColor(titleColor)
        row.tvSubtitle.setTextColor(subtitleColor)
        // A disabled switch ignores input as well as looking greyed.
        row.deviceAlertSwitch.isEnabled = enabled
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // refreshPending is cleared each time the fragment resumes.
    refreshPending = false
    // Repeats the load from onViewCreated, so returning to this screen from another one reloads
    // preferences and linked accounts.
    if (networkStatusListener.networkAvailableFlow.value) {
      viewBinding.loadingSpinner.visibility = View.VISIBLE
      val notifications = notificationsViewModel
      notifications.viewModelScope.launch(notifications.dispatchers.io()) {
        notifications.fetchNotificationPreferences()
      }
      linkedAccountsViewModel.loadLinkedAccounts()
    } else {
      viewBinding.loadingSpinner.visibility = View.INVISIBLE
      showNoNetworkDialog(this) { _, _ ->
        this.activity?.onBackPressed()
      }
    }
  }

  fun launchPreferenceUpdate(
    type: String,
    enable: Boolean,
  ) {
    // lifecycleScope belongs to the fragment, not its view, so the update is cancelled only when
    // the fragment itself is destroyed; it starts on the main dispatcher.
    lifecycleScope.launch { updatePreference(type, this@UpdateNotificationsFragment, enable) }
  }

  companion object {
    /** The static forms of the switch helpers that the preference update calls. */
    fun setSwitchesClickable(fragment: UpdateNotificationsFragment, clickable: Boolean) = fragment.setSwitchesClickable(clickable)

    fun applyAllNotificationsSwitch(fragment: UpdateNotificationsFragment, isChecked: Boolean) = fragment.applyAllNotificationsSwitch(isChecked)
  }
}
