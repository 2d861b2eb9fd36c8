/*
 * Builds the home screen: it sets up the toolbar, the navigation drawer and the bottom navigation,
 * then connects view-model LiveData and flows to observer objects that receive this fragment. Most
 * view models are activity-scoped and shared with other screens; only cacheViewModel belongs to
 * this fragment. Edit mode is restored from saved state in onCreate, pushed into
 * homeViewModel.editorMode, and written back on save. Clicks in the drawer lists change the
 * selection in homeViewModel, close the drawer and reselect the wallpaper. Background jobs and an
 * in-app update check start from onViewCreated.
 */
package com.pelrotix.halo.ui.home

import android.graphics.BlendModeColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.pelrotix.halo.MainActivity
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentHomeBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.dashboard.DashboardViewModel
import com.pelrotix.halo.domain.home.CacheViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.property.WallpaperViewModel
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import app.model3.PropertySpace
import app.home3.DashboardFragment
import app.home3.PropertyListAdapter
import app.home3.PropertySpaceAdapter
import app.home.GeoFragment
import app.home2.DashboardRefreshCallback
import app.home2.PushTokenLogger as FcmTokenObserver
import homescreen.HomeBaseFragment
import app.home2.ReloadHomeHandler as HomeEventObserver
import app.home2.HomeStartedCollector
import app.home2.HomeTab
import app.home2.HomeTabSelector
import app.home2.InvitationNotifier
import app.home2.InvitationsResultHandler
import app.home2.ListSubmitter
import app.home2.NetworkStatusMenuUpdater
import app.home2.NotificationBadgeUpdater
import app.home2.HomeStartedCollector2 as ProfileInitializer
import app.home2.PropertyListUpdater
import app.home2.ReloadOnTrueCallback as PropertyStateObserver
import app.home2.ShowUpdateDialogAction
import app.home2.ToolbarMenuListener
import app.home2.HomeTabSelector as ViewStateObserver
import app.home.tasks.CheckAccessTask
import app.home.tasks.EditorMode
import app.home.tasks.FcmTokenListener
import app.home.tasks.FetchRewardPoints
import app.home.tasks.LocaleSyncJob
import app.home.tasks.RefreshAccountSettings
import kotlinx.coroutines.launch
import app.ui.hub.HomeActionClickListener
import app.ui.hub.ToolbarMenuItemListener
import menus.prepareMenu
import app.dashboard.RatedLabelComparator as PropertyOrderComparator
import updates.UpdateCheckFailureListener
import updates.UpdateInfoHandler
import app.util2.ImageUtils
import androidx.appcompat.app.AlertDialog
import app.util2.Resource
import app.util2.NetworkMonitor
import app.notifications.OnceValue

class HomeFragment : HomeBaseFragment(R.layout.fragment_home) {
    val viewBinding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::bind)
    /**
     * Alias for viewBinding; both return the same delegate-backed binding.
     */
    val binding get() = viewBinding
    /**
     * Declared lateinit but never assigned here; reading it before assignment throws.
     */
    lateinit var networkStatusListener: NetworkMonitor
    /**
     * activityViewModels returns the instance owned by the hosting activity, so this fragment and
     * its child fragments see the same state.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    val dashboardViewModel: DashboardViewModel by activityViewModels()
    val wallpaperViewModel: WallpaperViewModel by activityViewModels()
    val appViewModel: AppViewModel by activityViewModels()
    val treasuryViewModel: TreasuryViewModel by activityViewModels()
    val cacheViewModel: CacheViewModel by viewModels()
    /**
     * Lazy, so findNavController runs on first use, when the fragment is already attached.
     */
    val navController by lazy { findNavController() }

    /**
     * The adapters are built with the fragment and attached to the drawer header lists in
     * initNavigationHeader.
     */
    val propertyListAdapter = PropertyListAdapter(::onPropertyClick)
    val propertySpaceAdapter = PropertySpaceAdapter(::onPropertySpaceClick)

    /**
     * Assigned in onViewCreated from the notifications action view.
     */
    lateinit var notificationBadge: TextView
    var notificationIcon: ImageView? = null

    var prompt: AlertDialog? = null

    /**
     * Stays null when there is no saved state, and onSaveInstanceState then writes no key.
     */
    var editMode: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: a first launch has a null bundle, so editMode is null and the mode is
        // DISPLAY_MODE; a saved true restores EDIT_MODE.
        editMode = savedInstanceState?.getBoolean(KEY_IS_EDIT_MODE, false)
        homeViewModel.editorMode.value = if (editMode == true) EditorMode.EDIT_MODE
            else EditorMode.DISPLAY_MODE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        editMode?.let { outState.putBoolean(KEY_IS_EDIT_MODE, it) }
    }

    override fun onStart() {
        super.onStart()
        // Resets the toolbar icons to white each time the fragment starts.
        applyIconTint(R.color.white)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tbHome.apply {
            prepareMenu(menu)

            // A zero alpha leaves the toolbar background fully transparent.
            background.alpha = 0

            setNavigationOnClickListener { viewBinding.dlHome.openDrawer(Gravity.LEFT) }

            overflowIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_plus_button)

            // Show icons in the menu
            val menuBuilder = menu as MenuBuilder
            // The cast to AppCompat's MenuBuilder throws if the toolbar menu is another Menu type;
            // setOptionalIconsVisible shows the icons of overflow items.
            menuBuilder.setOptionalIconsVisible(true)
            menuBuilder.visibleItems.forEach { menuItem ->
                menuItem.icon?.setTint(resources.getColor(R.color.brand_primary, requireContext().getTheme()))
            }

            // Notification badge
            val actionView = menu.findItem(R.id.notifications).actionView
            // The badge views live inside the notifications item's action view, so they are found
            // through it, not through the binding.
            notificationIcon = actionView?.findViewById<View>(R.id.ivNotificationIcon) as ImageView
            notificationBadge = actionView.findViewById<View>(R.id.tvNotificationBadge) as TextView
            actionView.setOnClickListener {
                navController.navigate(R.id.action_homeFragment_to_notificationOverviewFragment)
            }

            menu.findItem(R.id.add_scene)?.let {
                // The scene item is shown only when developer tools are enabled.
                it.isVisible = appViewModel.isDevToolsEnabled()
            }

            setOnMenuItemClickListener(ToolbarMenuListener(this@HomeFragment))
        }

        // The design-system submenu, the dev-tools submenu and the logout group all follow the
        // same developer-tools flag.
        viewBinding.nvHomeNavDrawer.menu.let { menu ->
            menu.findItem(R.id.nav_drawer_design_system_submenu)?.isVisible =
                appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.nav_drawer_dev_tools_submenu)?.isVisible =
                appViewModel.isDevToolsEnabled()
            menu.setGroupVisible(R.id.nav_drawer_logout_group, appViewModel.isDevToolsEnabled())
        }

        viewBinding.nvHomeNavDrawer.setNavigationItemSelectedListener(
            ToolbarMenuItemListener(this, 1)
        )

        // Reuse the tab fragments that survived a reconfiguration
        val dashboardFragment =
            childFragmentManager.findFragmentByTag(DASHBOARD_FRAGMENT_TAG) as? DashboardFragment
                ?: DashboardFragment()
        // Each tag is checked in childFragmentManager first, and a new fragment is built only when
        // none with that tag is found.
        val geoFragment =
            childFragmentManager.findFragmentByTag(GEO_FRAGMENT_TAG) as? GeoFragment
                ?: GeoFragment()

        viewBinding.bnHomeBottomNav.setOnItemSelectedListener(
            HomeTabSelector(this, dashboardFragment, geoFragment)
        )

        // The header views need the adapters declared above, so this runs after the binding is
        // ready.
        initNavigationHeader()

        viewBinding.editDashboard.tvDone.setOnClickListener(HomeActionClickListener(this, 1))

        // Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is registered again when a new view is created.
        homeViewModel.invitationsLiveData.observe(viewLifecycleOwner, PropertyListUpdater(this))
        homeViewModel.rewardPoints.observe(viewLifecycleOwner, NotificationBadgeUpdater(this))
        homeViewModel.accessLiveData.observe(viewLifecycleOwner, PropertyStateObserver(this))
        // The colour is resolved once here and passed into the launched block.
        val transparentColor = resources.getColor(R.color.transparent, requireContext().theme)
        viewLifecycleOwner.lifecycleScope.launch(block = ProfileInitializer(this@HomeFragment, transparentColor))
        homeViewModel.propertyCreationsLiveData.observe(viewLifecycleOwner, ListSubmitter(this))

        homeViewModel.propertiesResource.observe(viewLifecycleOwner, InvitationsResultHandler(this))
        homeViewModel.invitationStatuses.observe(viewLifecycleOwner, InvitationNotifier(this))
        homeViewModel.selectedInvitation.observe(viewLifecycleOwner, DashboardRefreshCallback(this))
        homeViewModel.selectedTab.observe(viewLifecycleOwner, ViewStateObserver(this))
        dashboardViewModel.dashboardState.observe(viewLifecycleOwner, NetworkStatusMenuUpdater(this))

        // FcmTokenObserver is passed as an object, not constructed.
        homeViewModel.fcmTokenState.observe(viewLifecycleOwner, FcmTokenObserver)
        homeViewModel.invitationState.signal.observe(viewLifecycleOwner, HomeEventObserver(this))

        viewLifecycleOwner.lifecycleScope.launch(block = HomeStartedCollector(this@HomeFragment))
        with(homeViewModel) {
            // These jobs run in homeViewModel.viewModelScope, so they outlive this view; each new
            // view launches them again. The first three run on the IO dispatcher and
            // CheckAccessTask runs on the scope's default dispatcher.
            viewModelScope.launch(dispatchers.io()) { RefreshAccountSettings(this@with)() }
        }
        with(homeViewModel) {
            viewModelScope.launch(dispatchers.io(), block = FetchRewardPoints(this))
        }
        with(homeViewModel) {
            viewModelScope.launch(dispatchers.io(), block = LocaleSyncJob(this))
        }
        with(homeViewModel) {
            viewModelScope.launch(block = CheckAccessTask(this))
        }

        // Request the push token only when notifications are enabled
        with(homeViewModel) {
            if (hasNotificationPermission()) {
                // The token state becomes loading before the asynchronous request, and
                // FcmTokenListener receives the completed task.
                fcmTokenState.value = Resource.loading<String>()
                FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener(this))
            }
        }

        treasuryViewModel.load()

        val mainActivity = requireActivity() as MainActivity
        val onUpdateAvailable = ShowUpdateDialogAction(this)
        // The update check runs only while the activity's isCreated flag is false.
        if (!mainActivity.isCreated) {
            if (mainActivity.appUpdateManager == null) {
                // The manager is stored on the activity, so later views reuse it instead of
                // creating another.
                mainActivity.appUpdateManager =
                    AppUpdateManagerFactory.create(mainActivity.applicationContext)
            }
            // Non-null here because of the preceding block.
            val appUpdateInfoTask = mainActivity.appUpdateManager!!.appUpdateInfo
            appUpdateInfoTask.addOnFailureListener(UpdateCheckFailureListener())
            appUpdateInfoTask.addOnSuccessListener(UpdateInfoHandler(onUpdateAvailable))
        }

        // A deep link into the app opens the account settings
        activity?.intent?.data?.apply {
            // A plain substring match on the whole URI string.
            if (toString().contains("https://deeplink.example")) {
                navController.navigate(R.id.action_homeFragment_to_accountSettingsFragment)
            }
        }
    }

    fun initNavigationHeader() {
        viewBinding.nvHomeNavDrawer.getHeaderView(0).apply {
            // A null or empty email leaves tvEmail at the visibility set in the layout.
            homeViewModel.authStorage.getUserProfile().email?.let {
                if (it.isNotEmpty()) {
                    findViewById<TextView>(R.id.tvEmail).apply {
                        visibility = View.VISIBLE
                        text = it
                    }
                }
            }

            findViewById<RecyclerView>(R.id.rvProperty).adapter = propertyListAdapter

            findViewById<RecyclerView>(R.id.rvSpaces).adapter = propertySpaceAdapter
        }
    }

    private fun onPropertyClick(propertyId: String) {
        homeViewModel.apply {
            // The one-shot wrapper carries the properties sorted by PropertyOrderComparator.
            propertyEvents.value = OnceValue(properties.sortedWith(PropertyOrderComparator()))
            // Clearing the space id first makes updateWallpaper fall back to the selected
            // property's id.
            preferencesStorage.setSelectedPropertySpaceId("")
            selectProperty(propertyId)
        }
        closeDrawer()
        updateWallpaper()
        // Unlike a space click, a property click also refreshes the dashboard.
        dashboardViewModel.refreshDashboard()
    }

    private fun onPropertySpaceClick(propertySpace: PropertySpace) {
        // The space id is passed to selectInvitee; the dashboard is not refreshed.
        homeViewModel.selectInvitee(propertySpace.id)
        closeDrawer()
        updateWallpaper()
    }

    // Wallpaper of the selected space, or of the selected property when no space is selected
    fun updateWallpaper() {
        // Example: space id null or "" and property id "p1" gives selectWallpaper("p1"); when both
        // are null or empty it gets "".
        var wallpaperId = homeViewModel.preferencesStorage.getSelectedPropertySpaceId() ?: ""
        if (wallpaperId.isEmpty()) {
            wallpaperId = homeViewModel.preferencesStorage.getSelectedPropertyId() ?: ""
        }
        wallpaperViewModel.selectWallpaper(wallpaperId)
    }

    fun applyIconTint(
        @ColorRes color: Int
    ) {
        // ImageView.setColorFilter with a colour int applies SRC_ATOP, the same mode used for the
        // toolbar icons below.
        this.notificationIcon?.setColorFilter(ContextCompat.getColor(requireContext(), color))
        this.viewBinding.tbHome.run {
            overflowIcon?.apply {
                // BlendModeColorFilter needs API 29 or later.
                colorFilter = BlendModeColorFilter(
                    ContextCompat.getColor(requireContext(), color),
                    ImageUtils.BlendModeType.SRC_ATOP.getBlendMode()
                )
            }

            navigationIcon?.apply {
                colorFilter = BlendModeColorFilter(
                    ContextCompat.getColor(requireContext(), color),
                    ImageUtils.BlendModeType.SRC_ATOP.getBlendMode()
                )
            }
        }
    }

    /**
     * The title and the subtitle get the same theme-resolved colour.
     */
    fun applyToolbarTint(@ColorRes color: Int) {
        resources.getColor(
            color, requireContext().theme
        ).also {
            viewBinding.tbHome.run {
                setTitleTextColor(it)
                setSubtitleTextColor(it)
            }
        }
    }

    fun updateDrawerMenu(tab: HomeTab) {
        when (tab) {
            // Edit screen is offered only on the dashboard tab; other tabs leave its visibility
            // unchanged.
            HomeTab.DASHBOARD -> viewBinding.nvHomeNavDrawer.menu.findItem(R.id.nav_drawer_edit_screen).isVisible = true
            HomeTab.GEO -> viewBinding.nvHomeNavDrawer.menu.findItem(R.id.nav_drawer_edit_screen).isVisible = false
            else -> Unit
        }
    }

    fun closeDrawer() {
        with(viewBinding.dlHome) {
            // Only the left drawer is checked, but closeDrawers closes every drawer in the layout.
            if (isDrawerOpen(Gravity.LEFT)) {
                closeDrawers()
            }
        }
    }

    companion object {
        /**
         * Bundle key for the edit-mode flag.
         */
        private val KEY_IS_EDIT_MODE = "IS_EDIT_MODE"
        /**
         * Tags used to find existing tab fragments in childFragmentManager.
         */
        val DASHBOARD_FRAGMENT_TAG = "DASHBOARD_FRAGMENT_TAG"
        val GEO_FRAGMENT_TAG = "GEO_FRAGMENT_TAG"
    }
}
