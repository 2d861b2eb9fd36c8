/*
 * Per-activity component that hands out view-model factories, MainActivity field injection and
 * fragment builders. ModelBundle.build creates it from the app component and one
 * ViewModelComponent. It passes that same pair to every ViewModelComponentImpl and ScreenComponent
 * it makes, so all of them reach one ViewModelComponent. Nothing is cached: each factory, builder
 * and key map is rebuilt per call, and MainActivity's fields come straight from app-component
 * providers.
 */
package app.di3;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import java.util.Map;
import com.pelrotix.halo.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

public final class ViewModelFactoryComponent extends AppComponentBase {
    /**
     * Source of the providers read by injectMainActivity, and passed down to every child component
     * made here.
     */
    public final AppComponentImpl appComponent;

    /**
     * Shared by every child made here, so they all reach the same ViewModelComponent and its
     * single memoized lifecycle.
     */
    public final ViewModelComponent viewModelComponent;

    /**
     * Always this object. fragmentComponentBuilder passes it so that each ScreenComponent builds
     * its injectors against this component.
     */
    public final ViewModelFactoryComponent self = this;

    /**
     * Stores references only; no child component or provider value is created until one of the
     * methods below asks for it.
     */
    public ViewModelFactoryComponent(AppComponentImpl appComponent, ViewModelComponent viewModelComponent) {
        this.appComponent = appComponent;
        this.viewModelComponent = viewModelComponent;
    }

    /**
     * getViewModelKeys also runs again here, so each returned factory gets its own key map as well
     * as its own child component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new ViewModelComponentImpl is built on every call. The name set tells the factory
        // which view models it handles, so a view model missing from getViewModelKeys() is not
        // created through this path.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                getViewModelKeys(), new ViewModelComponentImpl(appComponent, viewModelComponent));
    }

    @Override
    public void injectMainActivity(MainActivity instance) {
        // Fields are assigned in order, authRepository first; if a provider throws, the later field
        // stays unset. Each injection calls get() again.
        instance.authRepository = appComponent.authManager.get();
        // The navigator field is filled from the notificationHelper provider, so the type that
        // provider yields must stay assignable to that field.
        instance.navigator = appComponent.notificationHelper.get();
    }

    @Override
    public ViewModelComponentImpl getViewModelComponentBuilder() {
        // Returns a new child on each call, built from the same two parents as the one inside
        // getHiltInternalFactoryFactory, so both paths see the same parent components.
        return new ViewModelComponentImpl(appComponent, viewModelComponent);
    }

    @Override
    public ScreenComponent fragmentComponentBuilder() {
        // The ScreenComponent receives this component as its factory parent, and its build then
        // creates a FragmentInjectorImpl with the same app component.
        return new ScreenComponent(appComponent, viewModelComponent, self);
    }

    /**
     * The view models the factory can create, keyed by class name; the classes are resolved only
     * when the map is read.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // Maps.toMap builds an immutable map that keeps the set's order and maps every name to
        // TRUE, so only the presence of a key carries meaning. ImmutableSet.of drops a repeated
        // name instead of failing. The names are plain strings that the compiler does not check
        // against real classes, so a renamed or moved view model must be updated here by hand.
        return LazyClassKeyMap.of(Maps.toMap(ImmutableSet.of(
 "com.pelrotix.halo.domain.notification.NorlaTorDetailViewModel",
"com.pelrotix.halo.domain.notification.NorlaTorViewModel",
"com.pelrotix.halo.domain.settings.AccountSettingsViewModel",
"com.pelrotix.halo.domain.settings.wallet.AccountWalletViewModel",
"com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel",
"com.pelrotix.halo.domain.scanerdeviceqrcode.AddDeviceQrDetectedViewModel",
"com.pelrotix.halo.domain.searchfordevice.AllDeviceViewModel",
"com.pelrotix.halo.domain.designsystem.ApiTestViewModel",
"com.pelrotix.halo.domain.app.AppViewModel",
"com.pelrotix.halo.domain.utilities.btfinder.BTFinderSettingsViewModel",
"com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel",
"com.pelrotix.halo.domain.home.CacheViewModel",
"com.pelrotix.halo.domain.device.camera.CameraViewModel",
"com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel",
"com.pelrotix.halo.domain.treasury.membership.CheckoutViewModel",
"com.pelrotix.halo.domain.settings.ConfirmPhoneNumberViewModel",
"com.pelrotix.halo.domain.connect.ConnectHomeViewModel",
"com.pelrotix.halo.domain.connect.ConnectOTAViewModel",
"com.pelrotix.halo.domain.connect.ConnectWifiViewModel",
"com.pelrotix.halo.domain.dorteto.DorteToViewModel",
"com.pelrotix.halo.domain.people.ContactsViewModel",
"com.pelrotix.halo.domain.dashboard.DashboardViewModel",
"com.pelrotix.halo.domain.settings.weldebex.WeldeBexViewModel",
"com.pelrotix.halo.domain.devtools.DevToolsViewModel",
"com.pelrotix.halo.domain.settings.DeviceAlertSettingsViewModel",
"com.pelrotix.halo.domain.notification.DeviceAlertViewModel",
"com.pelrotix.halo.domain.searchfordevice.DeviceCategoriesViewModel",
"com.pelrotix.halo.domain.searchfordevice.DeviceConnectAddViewModel",
"com.pelrotix.halo.domain.designsystem.DeviceTilesViewModel",
"com.pelrotix.halo.domain.device.DeviceViewModel",
"com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel",
"com.pelrotix.halo.domain.settings.EditAccountAvatarViewModel",
"com.pelrotix.halo.domain.settings.EditAccountPasswordViewModel",
"com.pelrotix.halo.domain.settings.EditAccountViewModel",
"com.pelrotix.halo.domain.auth.EmailVerificationViewModel",
"com.pelrotix.halo.domain.geo.FindMyRvViewModel",
"com.pelrotix.halo.domain.searchfordevice.FindWiFiDeviceViewModel",
"com.pelrotix.halo.domain.utilities.finders.FinderViewModel",
"com.pelrotix.halo.domain.devtools.FobDemoViewModel",
"com.pelrotix.halo.domain.geo.GeofenceHomeViewModel",
"com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel",
"com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel",
"com.pelrotix.halo.domain.voice.HaloVoiceUpdateViewModel",
"com.pelrotix.halo.domain.home.HomeViewModel",
"com.pelrotix.halo.domain.device.HubConnectedDevicesViewModel",
"com.pelrotix.halo.domain.device.dataconnection.HubDataConnectionViewModel",
"com.pelrotix.halo.domain.device.hub.HubHomeViewModel",
"com.pelrotix.halo.domain.settings.LinkedAccountsViewModel",
"com.pelrotix.halo.domain.geo.LocationHistoryViewModel",
"com.pelrotix.halo.domain.lock.LockHomeViewModel",
"com.pelrotix.halo.domain.treasury.membership.ManageMembershipViewModel",
"com.pelrotix.halo.domain.searchfordevice.ManufacturerDevicesViewModel",
"com.pelrotix.halo.domain.treasury.membership.MembershipPaymentViewModel",
"com.pelrotix.halo.domain.treasury.membership.MembershipsViewModel",
"com.pelrotix.halo.domain.motiondetection.MotionDetectionViewModel",
"com.pelrotix.halo.domain.mqtt.MqttViewModel",
"com.pelrotix.halo.domain.settings.orderhistory.OrderHistoryViewModel",
"com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel",
"com.pelrotix.halo.domain.settings.wallet.PaymentProfilesListViewModel",
"com.pelrotix.halo.domain.policies.PoliciesViewModel",
"com.pelrotix.halo.domain.property.PropertyMembersViewModel",
"com.pelrotix.halo.domain.property.PropertySpaceViewModel",
"com.pelrotix.halo.domain.property.PropertyViewModel",
"com.pelrotix.halo.domain.settings.QuickLoginViewModel",
"com.pelrotix.halo.domain.register.RegisterDeviceViewModel",
"com.pelrotix.halo.domain.auth.ResetPasswordViewModel",
"com.pelrotix.halo.domain.resources.ResourcesViewModel",
"com.pelrotix.halo.domain.geo.RvCoordinatesViewModel",
"com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel",
"com.pelrotix.halo.domain.scanerdeviceqrcode.ScanDeviceQrCodeViewModel",
"com.pelrotix.halo.domain.searchfordevice.SearchForDeviceViewModel",
"com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel",
"com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel",
"com.pelrotix.halo.domain.settings.wallet.ShippingAddressesListViewModel",
"com.pelrotix.halo.domain.auth.SignInSignUpViewModel",
"com.pelrotix.halo.domain.auth.SignInWithAppleViewModel",
"com.pelrotix.halo.domain.auth.SignInWithEmailViewModel",
"com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel",
"com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel",
"com.pelrotix.halo.domain.searchfordevice.SmartLockSearchViewModel",
"com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel",
"com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel",
"com.pelrotix.halo.domain.splash.SplashScreenViewModel",
"com.pelrotix.halo.domain.device.starlink.StarlinkViewModel",
"com.pelrotix.halo.domain.treasury.membership.SubscriptionDetailsViewModel",
"com.pelrotix.halo.domain.support.SupportViewModel",
"com.pelrotix.halo.domain.tank.TankViewModel",
"com.pelrotix.halo.domain.temphumidity.TempHumidityViewModel",
"com.pelrotix.halo.domain.terms.TermsViewModel",
"com.pelrotix.halo.domain.auth.TokenViewModel",
"com.pelrotix.halo.domain.treasury.membership.TransactionDetailsViewModel",
"com.pelrotix.halo.domain.treasury.membership.TransactionsListViewModel",
"com.pelrotix.halo.domain.fensario.FensarioAdjustViewModel",
"com.pelrotix.halo.domain.fensario.FensarioAdvSettingsViewModel",
"com.pelrotix.halo.domain.fensario.FensarioCalibrateViewModel",
"com.pelrotix.halo.domain.fensario.FensarioHomeViewModel",
"com.pelrotix.halo.domain.fensario.FensarioRaiseAntennaViewModel",
"com.pelrotix.halo.domain.fensario.FensarioSearchViewModel",
"com.pelrotix.halo.domain.fensario.FensarioUpdateViewModel",
"com.pelrotix.halo.domain.fensario.FensarioWifiViewModel",
"com.pelrotix.halo.domain.treasury.TreasuryViewModel",
"com.pelrotix.halo.domain.device.ota.UpdateDeviceViewModel",
"com.pelrotix.halo.domain.settings.UpdateNotificationsViewModel",
"com.pelrotix.halo.domain.device.starlink.UsageDetailsViewModel",
"com.pelrotix.halo.domain.gamification.VillageOnboardingCallSignViewModel",
"com.pelrotix.halo.domain.wfr.WFRHomeViewModel",
"com.pelrotix.halo.domain.wfr.WFRWifiViewModel",
"com.pelrotix.halo.domain.property.WallpaperViewModel",
"com.pelrotix.halo.domain.sytavik.SytaVikViewModel"
        ), name -> Boolean.TRUE));
    }
}
