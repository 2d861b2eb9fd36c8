/*
 * Fills fragment fields from the app component. Each method that takes a fragment, except the
 * CameraFullscreenFragment one, assigns one or two of its fields by calling get() on providers
 * held by appComponent: notificationHelper for most, searchEngineBuilder for several, and
 * searchService for GeofenceHomeFragment alone. View-model factory lookups go to factoryComponent
 * instead. Apart from those two references, set once in the constructor, the class keeps no state.
 * Injection calls can therefore run in any order and be repeated, and each repeat overwrites the
 * fields with whatever get() returns then.
 */
package app.di3;

import app.device.ui.BaseDeviceFragment;
import app.home.GeoFragment;
import app.home3.DashboardFragment;
import app.norlator.DeviceAlertsFragment;
import app.norlator.NorlaTorFragment;
import com.pelrotix.halo.ui.device.camera.CameraFullscreenFragment;
import com.pelrotix.halo.ui.connect.ConnectHomeFragment;
import com.pelrotix.halo.ui.dorteto.DorteToFragment;
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment;
import com.pelrotix.halo.ui.device.starlink.StarlinkFragment;
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment;
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment;
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment;
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment;
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment;
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment;
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment;
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment;
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment;
import com.pelrotix.halo.ui.home.HomeFragment;
import com.pelrotix.halo.ui.lock.LockHomeFragment;
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment;
import com.pelrotix.halo.ui.property.EditPropertyAvatarFragment;
import com.pelrotix.halo.ui.property.PropertyCreateFragment;
import com.pelrotix.halo.ui.property.PropertyListFragment;
import com.pelrotix.halo.ui.property.PropertyMemberFragment;
import com.pelrotix.halo.ui.property.PropertySettingsFragment;
import com.pelrotix.halo.ui.property.PropertySpaceListFragment;
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment;
import com.pelrotix.halo.ui.settings.AccountSettingsFragment;
import com.pelrotix.halo.ui.settings.DeviceAlertSettingsFragment;
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment;
import com.pelrotix.halo.ui.settings.EditAccountDetailsFragment;
import com.pelrotix.halo.ui.settings.LinkedAccountsFragment;
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment;
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment;
import com.pelrotix.halo.ui.tanks.TankFragment;
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment;
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment;
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment;
import com.pelrotix.halo.ui.sytavik.SytaVikFragment;
import com.pelrotix.halo.ui.wfr.WFRHomeFragment;

public final class FragmentInjectorImpl extends AbstractHaloComponent   {
      /**
       * Every injected value comes through this reference, from its notificationHelper,
       * searchEngineBuilder or searchService provider.
       */
      public final AppComponentImpl appComponent;

      /**
       * Read only by getHiltInternalFactoryFactory; no inject method touches it.
       */
      public final ViewModelFactoryComponent factoryComponent;

      public FragmentInjectorImpl(
          AppComponentImpl appComponent,
          ViewModelFactoryComponent factoryComponent) {

        // Neither reference is checked for null; a null appComponent shows up as a
        // NullPointerException at the first injection that reads it, not at construction.
        this.appComponent = appComponent;
        this.factoryComponent = factoryComponent;
      }


      /**
       * Like every parameterless void method here, this reads and writes nothing, so it can be
       * called any number of times without effect.
       */
      @Override
      public final void injectAccountWallet() {}

      @Override
      public final void injectAvatar(EditAccountAvatarFragment arg0) {
          // accountManager is filled from searchEngineBuilder, while most targets in this class
          // draw on notificationHelper; get() runs once per injection.
          arg0.accountManager = appComponent.searchEngineBuilder.get();
      }

      @Override
      public final void injectAddPeopleFragment() {}

      @Override
      public final void applyAdvSettings() {}

      @Override
      public final void onAlertLogReady() {}

      @Override
      public final void injectAllContactsFragment() {}

      @Override
      public final void onApiTestReady() {}

      /**
       * This parameterless overload of inject does nothing, so a call that resolves here injects
       * no fragment.
       */
      @Override
      public final void inject() {}

      @Override
      public final void onAddNetworkReady() {}

      @Override
      public final void onOtaReady() {}

      @Override
      public final void onWifiReady() {}

      @Override
      public final void onPasswordSubmitted() {}

      /**
       * Takes a CameraFullscreenFragment but assigns none of its fields, so that fragment receives
       * nothing from this component.
       */
      @Override
      public final void inject(CameraFullscreenFragment arg0) {}

      @Override
      public final void onCheckoutReady() {}

      /**
       * Calls getHiltInternalFactoryFactory() on every invocation rather than caching the result.
       * A fragment's default view model factory reaches this through its own component lookup each
       * time it is requested.
       */
      @Override
      public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return factoryComponent.getHiltInternalFactoryFactory();

      }

      @Override
      public final void onCollectionViewReady() {}

      @Override
      public final void injectControllerFragment(DualBankControllerFragment arg0) {
          // One of two injectControllerFragment overloads; Java picks the dual-bank or single-bank
          // version by the argument's declared type at compile time, and each writes a differently
          // named field.
          arg0.cachedBinding = appComponent.notificationHelper.get();
      }

      @Override
      public final void connectWifi() {}

      @Override
      public final void onDeviceAlertReady() {}

      @Override
      public final void setDeviceAlertListener(DeviceAlertsFragment arg0) {
          // networkStatusListener is the most common target field, and every assignment to it in
          // this class takes its value from notificationHelper.
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void onDeviceTilesReady() {}

      @Override
      public final void injectPassword() {}

      @Override
      public final void inject(FindMyRvFragment arg0) {
          // inject has nine overloads here, counting the parameterless one; the compiler chooses
          // among them by the argument's declared type, not its runtime class.
          arg0.imageLoader = appComponent.searchEngineBuilder.get();
      }

      @Override
      public final void onEmailVerificationReady() {}

      @Override
      public final void submitPassword() {}

      @Override
      public final void onFontsReady() {}

      @Override
      public final void injectHubCellularDataFragment() {}

      @Override
      public final void injectHubConnectedDevices() {}

      @Override
      public final void injectHubDevice() {}

      @Override
      public final void injectHubDeviceWifiFragment() {}

      @Override
      public final void onIsolatedComponentsReady() {}

      /**
       * addListener sets a field and registers nothing; calling it twice just overwrites
       * networkStatusListener with the result of a second get().
       */
      @Override
      public final void addListener(NorlaTorFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void injectLocationHistoryFragment() {}

      @Override
      public final void injectHubNetworkDetailsFragment() {}

      @Override
      public final void injectPropertyListFragment(PropertyListFragment arg0) {
          // The target field is named job, but its value comes from the same notificationHelper
          // provider that fills networkStatusListener elsewhere.
          arg0.job = appComponent.notificationHelper.get();
      }

      @Override
      public final void onNorlaTorReady() {}

      @Override
      public final void injectLockHome(LockHomeFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      /**
       * B fills imageLoader from searchEngineBuilder, the same provider that FindMyRvFragment's
       * imageLoader uses.
       */
      @Override
      public final void B(SelectedGeofenceFragment arg0) {
          arg0.imageLoader = appComponent.searchEngineBuilder.get();
      }

      @Override
      public final void onFlowReady() {}

      @Override
      public final void onNotificationReady() {}

      @Override
      public final void injectOrderDetailsFragment() {}

      @Override
      public final void injectOrderHistoryFragment() {}

      @Override
      public final void injectPaymentProfileDetails() {}

      @Override
      public final void injectPaymentProfilesList() {}

      @Override
      public final void injectProvidersFragment() {}

      @Override
      public final void injectQuickLogin() {}

      @Override
      public final void injectRvHalo() {}

      @Override
      public final void injectSatelliteListFragment() {}

        @Override
        public final void injectSatellitesFragment() {

        }

        @Override
        public final void V(HaloVoiceDeviceFragment arg0) {
            // V assigns networkStatusListener only; callers are easiest to trace through its
            // HaloVoiceDeviceFragment parameter.
            arg0.networkStatusListener = appComponent.notificationHelper.get();
        }

        /**
         * GeoFragment is one of the few types that take values from two providers. networkStatusListener comes
         * from notificationHelper and imageLoader from searchEngineBuilder. The two
         * assignments are independent, so swapping their order changes nothing visible here.
         */
        @Override
        public final void inject(GeoFragment arg0) {
            arg0.networkStatusListener = appComponent.notificationHelper.get();
            arg0.imageLoader = appComponent.searchEngineBuilder.get();
        }

        @Override
        public final void X(UpdateNotificationsFragment arg0) {
            // X follows the common pattern of putting one notificationHelper value into
            // networkStatusListener.
            arg0.networkStatusListener = appComponent.notificationHelper.get();
        }

        @Override
        public final void injectShippingAddressDetails() {

        }

        @Override
        public final void injectShippingAddressesList() {

        }

        @Override
        public final void onSignInReady() {

        }

        @Override
        public final void onSignInWithAppleReady() {

        }

        @Override
        public final void onSignInWithEmailReady() {

        }

        @Override
        public final void onSignUpReady() {

        }

        @Override
        public final void onSignUpWithEmailReady() {

        }

        @Override
        public final void onSplashReady() {

        }

        @Override
        public final void onStart() {

        }


        @Override
        public final void injectRanges() {

        }

        /**
         * Overloaded with the SingleBankPanelFragment version below; the dual-bank target is
         * deviceInfo and the single-bank one is pendingJob, and both come from notificationHelper.
         */
        @Override
        public final void injectPanelFragment(DualBankPanelFragment arg0) {
            arg0.deviceInfo = appComponent.notificationHelper.get();
        }

        @Override
        public final void onTokenReady() {

        }

        @Override
        public final void injectUpdateDevice() {

        }

        @Override
        public final void injectPropertyMemberFragment(PropertyMemberFragment arg0) {
            // PropertyMemberFragment receives one notificationHelper value in
            // networkStatusListener.
            arg0.networkStatusListener = appComponent.notificationHelper.get();
        }

        @Override
        public final void loadUsage() {

        }

        @Override
        public final void injectHubWifiAddNetworkFragment() {

        }

        @Override
        public final void injectHubEnterWifiPasswordFragment() {

        }

      /**
       * openForm, onTabSelected and startCalibration have empty bodies, so calling them opens,
       * selects or starts nothing.
       */
      @Override
      public final void openForm() {}

      /**
       * r0 is one of three methods here that fill two fields, and GeofenceHomeFragment is the only
       * target that gets a searchService value.
       */
      @Override
      public final void r0(GeofenceHomeFragment arg0) {
          arg0.imageLoader = appComponent.searchEngineBuilder.get();
          arg0.searchEngine = appComponent.searchService.get();
      }

      @Override
      public final void onTabSelected() {}

      @Override
      public final void startCalibration() {}

      @Override
      public final void inject(TempHumidityFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void initScope() {}

      @Override
      public final void injectPropertySpaceSettingsFragment(PropertySpaceSettingsFragment arg0) {
          // PropertySpaceSettingsFragment gets networkStatusListener only; its sibling
          // PropertySpaceListFragment receives the same provider's value under the name scope.
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void x0(SytaVikFragment arg0) {
          // x0 writes SytaVikFragment's networkStatusListener from notificationHelper.
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void onUpdateReady() {}

      @Override
      public final void injectPhoneNumber() {}

      @Override
      public final void onManageMembershipReady() {}

      @Override
      public final void onMembershipLevelDetailsReady() {}

      @Override
      public final void onPaymentDetailsReady() {}

      @Override
      public final void injectMotionDetectionFragment(MotionDetectionFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void onMembershipsReady() {}

      /**
       * StarlinkFragment's field is networkMonitor rather than networkStatusListener, though the
       * provider is the same.
       */
      @Override
      public final void inject(StarlinkFragment arg0) {
          arg0.networkMonitor = appComponent.notificationHelper.get();
      }

      /**
       * Single-bank counterpart of the dual-bank overload above; it writes cachedState where the
       * dual-bank version writes cachedBinding.
       */
      @Override
      public final void injectControllerFragment(SingleBankControllerFragment arg0) {
          arg0.cachedState = appComponent.notificationHelper.get();
      }

      /**
       * From here on, the parameterless methods with letter-and-digit names all have empty bodies;
       * only the methods that take a fragment assign anything.
       */
      @Override
      public final void H0() {}

      @Override
      public final void inject(CameraDeviceFragment arg0) {
          // CameraDeviceFragment is filled here, while the fullscreen camera fragment above is
          // left untouched.
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void injectEditPropertyAvatarFragment(EditPropertyAvatarFragment arg0) {
          // settingsHolder is filled from searchEngineBuilder, the provider that
          // PropertyCreateFragment.sharedState and EditAccountDetailsFragment.binding below also
          // use.
          arg0.settingsHolder = appComponent.searchEngineBuilder.get();
      }

      @Override
      public final void K0() {}

      @Override
      public final void L0() {}

      @Override
      public final void M0() {}

      @Override
      public final void N0() {}

      @Override
      public final void O0() {}

      @Override
      public final void P0() {}

      @Override
      public final void injectPropertySpaceListFragment(PropertySpaceListFragment arg0) {
          // scope receives a notificationHelper value, as TankFragment's scopeHolder does further
          // down.
          arg0.scope = appComponent.notificationHelper.get();
      }

      @Override
      public final void attachHome(FensarioHomeFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void S0() {}

      @Override
      public final void T0() {}

      @Override
      public final void U0() {}

      @Override
      public final void V0() {}

      /**
       * One of two injectBatteryFragment overloads; the dual-bank version sets batteryState and
       * the single-bank one sets jobState, both from notificationHelper.
       */
      @Override
      public final void injectBatteryFragment(DualBankBatteryFragment arg0) {
          arg0.batteryState = appComponent.notificationHelper.get();
      }

      @Override
      public final void X0(DorteToFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void injectDeviceAlerts(DeviceAlertSettingsFragment arg0) {
          // DeviceAlertSettingsFragment and DeviceAlertsFragment both end up with a
          // notificationHelper value in networkStatusListener.
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void Z0() {}

      @Override
      public final void a1() {}

      @Override
      public final void inject(WFRHomeFragment arg0) {
          // WFRHomeFragment keeps its notificationHelper value in navigationState.
          arg0.navigationState = appComponent.notificationHelper.get();
      }

      @Override
      public final void c1() {}

      @Override
      public final void d1() {}

      @Override
      public final void e1() {}

      @Override
      public final void f1() {}

      @Override
      public final void g1() {}

      @Override
      public final void h1() {}

      @Override
      public final void i1() {}

      @Override
      public final void j1() {}

      @Override
      public final void k1() {}

      @Override
      public final void injectLinkedAccounts(LinkedAccountsFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void m1() {}

      /**
       * n1 assigns networkStatusListener, and AlbevoHomeFragment gets nothing else from this
       * class.
       */
      @Override
      public final void n1(AlbevoHomeFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void o1() {}

      @Override
      public final void p1() {}

      @Override
      public final void q1() {}

      @Override
      public final void r1() {}

      @Override
      public final void s1() {}

      @Override
      public final void t1() {}

      @Override
      public final void injectPropertyCreateFragment(PropertyCreateFragment arg0) {
          arg0.sharedState = appComponent.searchEngineBuilder.get();
      }

      @Override
      public final void v1() {}

      @Override
      public final void w1() {}

      @Override
      public final void injectBatteryFragment(SingleBankBatteryFragment arg0) {
          arg0.jobState = appComponent.notificationHelper.get();
      }

      @Override
      public final void y1() {}

      @Override
      public final void z1() {}

      /**
       * Chosen over the dual-bank overload when the argument's declared type is
       * SingleBankPanelFragment.
       */
      @Override
      public final void injectPanelFragment(SingleBankPanelFragment arg0) {
          arg0.pendingJob = appComponent.notificationHelper.get();
      }

      @Override
      public final void B1() {}

      /**
       * DashboardFragment's notificationHelper value lands in navigationHelper.
       */
      @Override
      public final void injectDashboard(DashboardFragment arg0) {
          arg0.navigationHelper = appComponent.notificationHelper.get();
      }

      @Override
      public final void injectDetails(EditAccountDetailsFragment arg0) {
          arg0.binding = appComponent.searchEngineBuilder.get();
      }

      /**
       * Two fields from two providers: pendingJob from notificationHelper and loader from
       * searchEngineBuilder, with one get() for each.
       */
      @Override
      public final void injectPropertySettingsFragment(PropertySettingsFragment arg0) {
          arg0.pendingJob = appComponent.notificationHelper.get();
          arg0.loader = appComponent.searchEngineBuilder.get();
      }

      /**
       * BaseDeviceFragment gets notificationHelper in dialogFactory; a subclass passed here has
       * only this field set by this method.
       */
      @Override
      public final void injectFragment(BaseDeviceFragment arg0) {
          arg0.dialogFactory = appComponent.notificationHelper.get();
      }

      @Override
      public final void injectAccountSettings(AccountSettingsFragment arg0) {
          // The neighbouring account screens EditAccountAvatarFragment and
          // EditAccountDetailsFragment draw on searchEngineBuilder instead of this provider.
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void inject(ConnectHomeFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      /**
       * K1 stores the notificationHelper value in scopeHolder.
       */
      @Override
      public final void K1(TankFragment arg0) {
          arg0.scopeHolder = appComponent.notificationHelper.get();
      }

      /**
       * Q1 is the last method; like most here, it makes one get() call on notificationHelper and
       * stores the result in networkStatusListener.
       */
      @Override
      public final void Q1(HomeFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }
  }
