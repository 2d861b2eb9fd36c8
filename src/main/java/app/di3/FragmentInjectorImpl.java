package app.di3;

import com.pelrotix.halo.ui.connect.ConnectHomeFragment;
import com.pelrotix.halo.ui.dorteto.DorteToFragment;
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment;
import com.pelrotix.halo.ui.device.camera.CameraFragment;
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

/**
 * Injects members into each fragment type, one method per type. Empty methods inject nothing, but
 * each one is still needed because it satisfies an interface method declared through
 * AbstractHaloComponent. Every value comes from a provider on appComponent. Each call asks the
 * provider again, so a fragment injected twice gets two get() results.
 */
public final class FragmentInjectorImpl extends AbstractHaloComponent   {
      /**
       * Source of every provider used below. It is fixed at construction and never reassigned.
       */
      public final AppComponentImpl appComponent;

      public final ViewModelFactoryComponent factoryComponent;

      /**
       * Neither argument is checked. A null only fails later, at the first injection or at the
       * first call to a().
       */
      public FragmentInjectorImpl(
          AppComponentImpl appComponent,
          ViewModelFactoryComponent factoryComponent) {

        this.appComponent = appComponent;
        this.factoryComponent = factoryComponent;
      }


      @Override
      public final void r() {}

      /**
       * The same searchEngineBuilder provider fills differently named fields across fragments.
       * Here it is accountManager; elsewhere it is mapController, mapStateHolder, settingsHolder,
       * sharedState, binding and loader. What is assigned depends on the provider, not on the
       * field name.
       */
      @Override
      public final void s(EditAccountAvatarFragment arg0) {
          arg0.accountManager = appComponent.searchEngineBuilder.get();
      }

      @Override
      public final void t() {}

      @Override
      public final void H() {}

      @Override
      public final void J() {}

      @Override
      public final void K() {}

      @Override
      public final void L() {}

      @Override
      public final void M() {}

      @Override
      public final void N() {}

      @Override
      public final void O() {}

      /**
       * Calls createFactory() on every invocation rather than caching the result. HaloActivityBase
       * reaches this through its own component lookup each time a default view model factory is
       * requested.
       */
      @Override
      public final j10.a_2.c_2 a() {
        return factoryComponent.createFactory();

      }

      @Override
      public final void b() {}

      /**
       * notificationHelper is the provider behind most single-field injections here. The receiving
       * field name varies per fragment: cachedBinding, job, coroutineScope, scope, deviceInfo and
       * others.
       */
      @Override
      public final void c(DualBankControllerFragment arg0) {
          arg0.cachedBinding = appComponent.notificationHelper.get();
      }

      @Override
      public final void d() {}

      @Override
      public final void e() {}

      @Override
      public final void f() {}

      @Override
      public final void g() {}

      @Override
      public final void h() {}

      @Override
      public final void i(FindMyRvFragment arg0) {
          arg0.mapController = appComponent.searchEngineBuilder.get();
      }

      @Override
      public final void j() {}

      @Override
      public final void k() {}

      @Override
      public final void l() {}

      @Override
      public final void m() {}

      @Override
      public final void n() {}

      @Override
      public final void o() {}

      @Override
      public final void p() {}

      @Override
      public final void q() {}

      @Override
      public final void u() {}

      @Override
      public final void v() {}

      @Override
      public final void w() {}

      @Override
      public final void x(PropertyListFragment arg0) {
          arg0.job = appComponent.notificationHelper.get();
      }

      @Override
      public final void y() {}

      @Override
      public final void z(LockHomeFragment arg0) {
          arg0.coroutineScope = appComponent.notificationHelper.get();
      }

      @Override
      public final void A(CameraFragment arg0) {
          appComponent.notificationHelper.get();
      }

      @Override
      public final void B(SelectedGeofenceFragment arg0) {
          arg0.mapStateHolder = appComponent.searchEngineBuilder.get();
      }

      @Override
      public final void C() {}

      @Override
      public final void D() {}

      @Override
      public final void E() {}

      @Override
      public final void F() {}

      @Override
      public final void G() {}

      @Override
      public final void I() {}

      @Override
      public final void P(OverviewFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void Q() {}

      @Override
      public final void R() {}

      @Override
      public final void S() {}

      @Override
      public final void T() {}

        @Override
        public final void U() {

        }

        @Override
        public final void V(HaloVoiceDeviceFragment arg0) {
            arg0.fragmentHelper = appComponent.notificationHelper.get();
        }

        /**
         * GeoFragment is one of the few types that take values from two providers. geoState comes
         * from notificationHelper and locationProvider from searchEngineBuilder. The two
         * assignments are independent, so swapping their order changes nothing visible here.
         */
        @Override
        public final void W(GeoFragment arg0) {
            arg0.geoState = appComponent.notificationHelper.get();
            arg0.locationProvider = appComponent.searchEngineBuilder.get();
        }

        @Override
        public final void X(UpdateNotificationsFragment arg0) {
            arg0.networkStatusListener = appComponent.notificationHelper.get();
        }

        @Override
        public final void Y() {

        }

        @Override
        public final void Z() {

        }

        @Override
        public final void a0() {

        }

        @Override
        public final void b0() {

        }

        @Override
        public final void c0() {

        }

        @Override
        public final void d0() {

        }

        @Override
        public final void e0() {

        }

        @Override
        public final void f0() {

        }

        @Override
        public final void g0() {

        }

        /**
         * Same notificationHelper injection as the other networkStatusListener fragments.
         */
        @Override
        public final void h0(DetailFragment arg0) {
            arg0.networkStatusListener = appComponent.notificationHelper.get();
        }

        @Override
        public final void i0() {

        }

        @Override
        public final void j0(DualBankPanelFragment arg0) {
            arg0.deviceInfo = appComponent.notificationHelper.get();
        }

        @Override
        public final void k0() {

        }

        @Override
        public final void l0() {

        }

        @Override
        public final void m0(PropertyMemberFragment arg0) {
            arg0.networkStatusListener = appComponent.notificationHelper.get();
        }

        @Override
        public final void n0() {

        }

        @Override
        public final void o0() {

        }

        @Override
        public final void p0() {

        }

      @Override
      public final void q0() {}

      /**
       * Only GeofenceHomeFragment receives searchService. Removing either line leaves that field
       * at its default value, because nothing else in this class sets it.
       */
      @Override
      public final void r0(GeofenceHomeFragment arg0) {
          arg0.searchBuilder = appComponent.searchEngineBuilder.get();
          arg0.searchService = appComponent.searchService.get();
      }

      @Override
      public final void s0() {}

      @Override
      public final void t0() {}

      @Override
      public final void u0(TempHumidityFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void v0() {}

      @Override
      public final void w0(PropertySpaceSettingsFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void x0(SytaVikFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void y0() {}

      @Override
      public final void z0() {}

      @Override
      public final void A0() {}

      @Override
      public final void B0() {}

      @Override
      public final void C0() {}

      @Override
      public final void D0(MotionDetectionFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void E0() {}

      @Override
      public final void F0(StarlinkFragment arg0) {
          arg0.scope = appComponent.notificationHelper.get();
      }

      @Override
      public final void G0(SingleBankControllerFragment arg0) {
          arg0.cachedState = appComponent.notificationHelper.get();
      }

      @Override
      public final void H0() {}

      @Override
      public final void I0(CameraDeviceFragment arg0) {
          arg0.networkStatus = appComponent.notificationHelper.get();
      }

      @Override
      public final void J0(EditPropertyAvatarFragment arg0) {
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
      public final void Q0(PropertySpaceListFragment arg0) {
          arg0.scope = appComponent.notificationHelper.get();
      }

      @Override
      public final void R0(FensarioHomeFragment arg0) {
          arg0.fensarioState = appComponent.notificationHelper.get();
      }

      @Override
      public final void S0() {}

      @Override
      public final void T0() {}

      @Override
      public final void U0() {}

      @Override
      public final void V0() {}

      @Override
      public final void W0(DualBankBatteryFragment arg0) {
          arg0.batteryState = appComponent.notificationHelper.get();
      }

      @Override
      public final void X0(DorteToFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void Y0(DeviceAlertSettingsFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void Z0() {}

      @Override
      public final void a1() {}

      @Override
      public final void b1(WFRHomeFragment arg0) {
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
      public final void l1(LinkedAccountsFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void m1() {}

      @Override
      public final void n1(AlbevoHomeFragment arg0) {
          arg0.scanState = appComponent.notificationHelper.get();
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
      public final void u1(PropertyCreateFragment arg0) {
          arg0.sharedState = appComponent.searchEngineBuilder.get();
      }

      @Override
      public final void v1() {}

      @Override
      public final void w1() {}

      @Override
      public final void x1(SingleBankBatteryFragment arg0) {
          arg0.jobState = appComponent.notificationHelper.get();
      }

      @Override
      public final void y1() {}

      @Override
      public final void z1() {}

      @Override
      public final void A1(SingleBankPanelFragment arg0) {
          arg0.pendingJob = appComponent.notificationHelper.get();
      }

      @Override
      public final void B1() {}

      @Override
      public final void C1(DashboardFragment arg0) {
          arg0.navigationHelper = appComponent.notificationHelper.get();
      }

      @Override
      public final void D1(EditAccountDetailsFragment arg0) {
          arg0.binding = appComponent.searchEngineBuilder.get();
      }

      /**
       * Two fields from two providers. pendingJob uses notificationHelper and loader uses
       * searchEngineBuilder.
       */
      @Override
      public final void E1(PropertySettingsFragment arg0) {
          arg0.pendingJob = appComponent.notificationHelper.get();
          arg0.loader = appComponent.searchEngineBuilder.get();
      }

      /**
       * Only the field named on BaseDeviceFragment is set here, from notificationHelper.
       */
      @Override
      public final void F1(BaseDeviceFragment arg0) {
          arg0.dialogFactory = appComponent.notificationHelper.get();
      }

      @Override
      public final void G1(AccountSettingsFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void H1() {}

      @Override
      public final void I1(ConnectHomeFragment arg0) {
          arg0.networkStatusListener = appComponent.notificationHelper.get();
      }

      @Override
      public final void J1() {}

      @Override
      public final void K1(TankFragment arg0) {
          arg0.scopeHolder = appComponent.notificationHelper.get();
      }

      @Override
      public final void L1() {}

      @Override
      public final void M1() {}

      @Override
      public final void N1() {}

      @Override
      public final void O1() {}

      @Override
      public final void P1() {}

      @Override
      public final void Q1(HomeFragment arg0) {
          arg0.pendingList = appComponent.notificationHelper.get();
      }

      @Override
      public final void R1() {}

      @Override
      public final void S1() {}

      @Override
      public final void T1() {}

      @Override
      public final void U1() {}
  }
