/*
 * Builds every view model this component can hand out, one new instance per request. Each provider
 * field is a SwitchingProvider that holds this object and a fixed integer id. getHiltViewModelMap
 * pairs those providers with view-model class names so that a caller can find the provider for a
 * class. When a provider's get() runs, id / 100 picks getThings0 or getThings1. The branch for
 * that id pulls values from appComponent, builds new repositories through the companion helpers,
 * and calls the view model's constructor. Nothing is cached on this path, so each get() creates
 * fresh repositories and a fresh view model.
 */
package app.di3

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import javax.inject.Provider
import com.google.common.collect.ImmutableMap
import dagger.internal.LazyClassKeyMap
import androidx.lifecycle.ViewModel

import app.alerts.cache.AlertCacheRepository
import app.auth3.ApiResponseHandler
import app.attachments.AttachmentContext
import app.attributes.AttributeRepository
import app.camera.KinesisVideoStreamManager
import app.countrypicker.PhoneInputViewModel
import device.DeviceRepository
import app.ui.model.DeviceAlertRepository
import app.geofence3.GeofenceRepository
import app.cache.loader.CacheRepository
import app.util.api.InvitationStatusRepository
import app.integrations.linking.LinkedAccountRepository
import app.media.repository.ResourceRepository
import notifications.NotificationPreferencesRepository
import app.QrCodeRepository
import app.remote.AssetFileCopier
import app.remote.CachedDataRepository
import app.remote.PageRepository
import device.resources.DeviceResourcesRepository
import app.device2.SensorRepository
import app.space.api.SpaceServiceHolder
import storage.sync.LocalStore
import app.support.requests.SupportRequestRepository
import app.tower3.TowerRepository
import app.subscriptions.TreasuryRepository
import userattributes.CustomAttributesRepository

import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.auth.EmailVerificationViewModel
import com.pelrotix.halo.domain.auth.ResetPasswordViewModel
import com.pelrotix.halo.domain.auth.SignInSignUpViewModel
import com.pelrotix.halo.domain.auth.SignInWithAppleViewModel
import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import com.pelrotix.halo.domain.auth.TokenViewModel
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.domain.connect.ConnectOTAViewModel
import com.pelrotix.halo.domain.connect.ConnectWifiViewModel
import com.pelrotix.halo.domain.dorteto.DorteToViewModel
import com.pelrotix.halo.domain.dashboard.DashboardViewModel
import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import com.pelrotix.halo.domain.designsystem.DeviceTilesViewModel
import com.pelrotix.halo.domain.device.DeviceViewModel
import com.pelrotix.halo.domain.device.HubConnectedDevicesViewModel
import com.pelrotix.halo.domain.device.camera.CameraViewModel
import com.pelrotix.halo.domain.device.dataconnection.HubDataConnectionViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import com.pelrotix.halo.domain.device.ota.UpdateDeviceViewModel
import com.pelrotix.halo.domain.device.starlink.StarlinkViewModel
import com.pelrotix.halo.domain.device.starlink.UsageDetailsViewModel
import com.pelrotix.halo.domain.devtools.DevToolsViewModel
import com.pelrotix.halo.domain.devtools.FobDemoViewModel
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel
import com.pelrotix.halo.domain.gamification.VillageOnboardingCallSignViewModel
import com.pelrotix.halo.domain.geo.FindMyRvViewModel
import com.pelrotix.halo.domain.geo.GeofenceHomeViewModel
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel
import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel
import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel
import com.pelrotix.halo.domain.home.CacheViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import com.pelrotix.halo.domain.motiondetection.MotionDetectionViewModel
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import com.pelrotix.halo.domain.notification.NorlaTorDetailViewModel
import com.pelrotix.halo.domain.notification.NorlaTorViewModel
import com.pelrotix.halo.domain.notification.DeviceAlertViewModel
import com.pelrotix.halo.domain.people.ContactsViewModel
import com.pelrotix.halo.domain.policies.PoliciesViewModel
import com.pelrotix.halo.domain.property.PropertyMembersViewModel
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import com.pelrotix.halo.domain.property.PropertyViewModel
import com.pelrotix.halo.domain.property.WallpaperViewModel
import com.pelrotix.halo.domain.register.RegisterDeviceViewModel
import com.pelrotix.halo.domain.resources.ResourcesViewModel
import com.pelrotix.halo.domain.scanerdeviceqrcode.AddDeviceQrDetectedViewModel
import com.pelrotix.halo.domain.scanerdeviceqrcode.ScanDeviceQrCodeViewModel
import com.pelrotix.halo.domain.searchfordevice.AllDeviceViewModel
import com.pelrotix.halo.domain.searchfordevice.DeviceCategoriesViewModel
import com.pelrotix.halo.domain.searchfordevice.DeviceConnectAddViewModel
import com.pelrotix.halo.domain.searchfordevice.FindWiFiDeviceViewModel
import com.pelrotix.halo.domain.searchfordevice.ManufacturerDevicesViewModel
import com.pelrotix.halo.domain.searchfordevice.SearchForDeviceViewModel
import com.pelrotix.halo.domain.searchfordevice.SmartLockSearchViewModel
import com.pelrotix.halo.domain.settings.AccountSettingsViewModel
import com.pelrotix.halo.domain.settings.ConfirmPhoneNumberViewModel
import com.pelrotix.halo.domain.settings.DeviceAlertSettingsViewModel
import com.pelrotix.halo.domain.settings.EditAccountAvatarViewModel
import com.pelrotix.halo.domain.settings.EditAccountPasswordViewModel
import com.pelrotix.halo.domain.settings.EditAccountViewModel
import com.pelrotix.halo.domain.settings.LinkedAccountsViewModel
import com.pelrotix.halo.domain.settings.QuickLoginViewModel
import com.pelrotix.halo.domain.settings.UpdateNotificationsViewModel
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import com.pelrotix.halo.domain.settings.weldebex.WeldeBexViewModel
import com.pelrotix.halo.domain.settings.orderhistory.OrderHistoryViewModel
import com.pelrotix.halo.domain.settings.wallet.AccountWalletViewModel
import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel
import com.pelrotix.halo.domain.settings.wallet.PaymentProfilesListViewModel
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressesListViewModel
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import com.pelrotix.halo.domain.splash.SplashScreenViewModel
import com.pelrotix.halo.domain.support.SupportViewModel
import com.pelrotix.halo.domain.tank.TankViewModel
import com.pelrotix.halo.domain.temphumidity.TempHumidityViewModel
import com.pelrotix.halo.domain.terms.TermsViewModel
import com.pelrotix.halo.domain.fensario.FensarioAdjustViewModel
import com.pelrotix.halo.domain.fensario.FensarioAdvSettingsViewModel
import com.pelrotix.halo.domain.fensario.FensarioCalibrateViewModel
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioRaiseAntennaViewModel
import com.pelrotix.halo.domain.fensario.FensarioSearchViewModel
import com.pelrotix.halo.domain.fensario.FensarioUpdateViewModel
import com.pelrotix.halo.domain.fensario.FensarioWifiViewModel
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import com.pelrotix.halo.domain.treasury.membership.CheckoutViewModel
import com.pelrotix.halo.domain.treasury.membership.ManageMembershipViewModel
import com.pelrotix.halo.domain.treasury.membership.MembershipPaymentViewModel
import com.pelrotix.halo.domain.treasury.membership.MembershipsViewModel
import com.pelrotix.halo.domain.treasury.membership.SubscriptionDetailsViewModel
import com.pelrotix.halo.domain.treasury.membership.TransactionDetailsViewModel
import com.pelrotix.halo.domain.treasury.membership.TransactionsListViewModel
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderSettingsViewModel
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel
import com.pelrotix.halo.domain.utilities.finders.FinderViewModel
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import com.pelrotix.halo.domain.voice.HaloVoiceUpdateViewModel
import com.pelrotix.halo.domain.sytavik.SytaVikViewModel
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import com.pelrotix.halo.domain.wfr.WFRWifiViewModel

/**
 * The only state is the provider fields and appComponent. Kotlin runs the field initialisers top
 * to bottom inside the constructor, so every provider exists before any method of this object can
 * be called from outside. getHiltViewModelMap relies on that because it reads all of them.
 * appComponent is a public val because SwitchingProvider and the companion helpers reach it as
 * factories.appComponent, not through their own copies.
 */
class ViewModelFactories(val appComponent: AppComponentImpl, viewModelComponent: ViewModelComponent) :
    FragmentComponentBase() {

    /**
     * Each id is a fixed index into getThings0 or getThings1, and the branch for an id must build
     * the view model this field is registered under in getHiltViewModelMap. Ids run from 0 to 108
     * with no gaps. Adding a view model means taking an id, adding its branch, adding its map
     * entry and raising the 109 used in getHiltViewModelMap. These providers receive this while the
     * enclosing object is still running its field initializers; they only store it.
     */
    val norlaTorDetailProvider = SwitchingProvider<ViewModel>(appComponent, this, 0)

    val norlaTorProvider = SwitchingProvider<ViewModel>(appComponent, this, 1)

    val accountSettingsProvider = SwitchingProvider<ViewModel>(appComponent, this, 2)

    val accountWalletProvider = SwitchingProvider<ViewModel>(appComponent, this, 3)

    val syleNoProvider = SwitchingProvider<ViewModel>(appComponent, this, 4)

    val addDeviceQrDetectedProvider = SwitchingProvider<ViewModel>(appComponent, this, 5)

    val allDeviceProvider = SwitchingProvider<ViewModel>(appComponent, this, 6)

    val apiTestProvider = SwitchingProvider<ViewModel>(appComponent, this, 7)

    val appProvider = SwitchingProvider<ViewModel>(appComponent, this, 8)

    val btFinderSettingsProvider = SwitchingProvider<ViewModel>(appComponent, this, 9)

    val btFinderProvider = SwitchingProvider<ViewModel>(appComponent, this, 10)

    val cacheProvider = SwitchingProvider<ViewModel>(appComponent, this, 11)

    val cameraProvider = SwitchingProvider<ViewModel>(appComponent, this, 12)

    val channelsProvider = SwitchingProvider<ViewModel>(appComponent, this, 13)

    val checkoutProvider = SwitchingProvider<ViewModel>(appComponent, this, 14)

    val confirmPhoneNumberProvider = SwitchingProvider<ViewModel>(appComponent, this, 15)

    val connectHomeProvider = SwitchingProvider<ViewModel>(appComponent, this, 16)

    val connectOtaProvider = SwitchingProvider<ViewModel>(appComponent, this, 17)

    val connectWifiProvider = SwitchingProvider<ViewModel>(appComponent, this, 18)

    val dorteToProvider = SwitchingProvider<ViewModel>(appComponent, this, 19)

    val contactsProvider = SwitchingProvider<ViewModel>(appComponent, this, 20)

    val dashboardProvider = SwitchingProvider<ViewModel>(appComponent, this, 21)

    val weldeBexProvider = SwitchingProvider<ViewModel>(appComponent, this, 22)

    val devToolsProvider = SwitchingProvider<ViewModel>(appComponent, this, 23)

    val deviceAlertSettingsProvider = SwitchingProvider<ViewModel>(appComponent, this, 24)

    val deviceAlertProvider = SwitchingProvider<ViewModel>(appComponent, this, 25)

    val deviceCategoriesProvider = SwitchingProvider<ViewModel>(appComponent, this, 26)

    val deviceConnectAddProvider = SwitchingProvider<ViewModel>(appComponent, this, 27)

    val deviceTilesProvider = SwitchingProvider<ViewModel>(appComponent, this, 28)

    val deviceProvider = SwitchingProvider<ViewModel>(appComponent, this, 29)

    val dualBankHomeProvider = SwitchingProvider<ViewModel>(appComponent, this, 30)

    val editAccountAvatarProvider = SwitchingProvider<ViewModel>(appComponent, this, 31)

    val editAccountPasswordProvider = SwitchingProvider<ViewModel>(appComponent, this, 32)

    val editAccountProvider = SwitchingProvider<ViewModel>(appComponent, this, 33)

    val emailVerificationProvider = SwitchingProvider<ViewModel>(appComponent, this, 34)

    val findMyRvProvider = SwitchingProvider<ViewModel>(appComponent, this, 35)

    val findWiFiDeviceProvider = SwitchingProvider<ViewModel>(appComponent, this, 36)

    val finderProvider = SwitchingProvider<ViewModel>(appComponent, this, 37)

    val fobDemoProvider = SwitchingProvider<ViewModel>(appComponent, this, 38)

    val geofenceHomeProvider = SwitchingProvider<ViewModel>(appComponent, this, 39)

    val haloVoiceDataConnectionProvider = SwitchingProvider<ViewModel>(appComponent, this, 40)

    val haloVoiceDeviceProvider = SwitchingProvider<ViewModel>(appComponent, this, 41)

    val haloVoiceUpdateProvider = SwitchingProvider<ViewModel>(appComponent, this, 42)

    val homeProvider = SwitchingProvider<ViewModel>(appComponent, this, 43)

    val hubConnectedDevicesProvider = SwitchingProvider<ViewModel>(appComponent, this, 44)

    val hubDataConnectionProvider = SwitchingProvider<ViewModel>(appComponent, this, 45)

    val hubHomeProvider = SwitchingProvider<ViewModel>(appComponent, this, 46)

    val linkedAccountsProvider = SwitchingProvider<ViewModel>(appComponent, this, 47)

    val locationHistoryProvider = SwitchingProvider<ViewModel>(appComponent, this, 48)

    val lockHomeProvider = SwitchingProvider<ViewModel>(appComponent, this, 49)

    val manageMembershipProvider = SwitchingProvider<ViewModel>(appComponent, this, 50)

    val manufacturerDevicesProvider = SwitchingProvider<ViewModel>(appComponent, this, 51)

    val membershipPaymentProvider = SwitchingProvider<ViewModel>(appComponent, this, 52)

    val membershipsProvider = SwitchingProvider<ViewModel>(appComponent, this, 53)

    val motionDetectionProvider = SwitchingProvider<ViewModel>(appComponent, this, 54)

    val mqttProvider = SwitchingProvider<ViewModel>(appComponent, this, 55)

    val orderHistoryProvider = SwitchingProvider<ViewModel>(appComponent, this, 56)

    val paymentProfileDetailsProvider = SwitchingProvider<ViewModel>(appComponent, this, 57)

    val paymentProfilesListProvider = SwitchingProvider<ViewModel>(appComponent, this, 58)

    val policiesProvider = SwitchingProvider<ViewModel>(appComponent, this, 59)

    val propertyMembersProvider = SwitchingProvider<ViewModel>(appComponent, this, 60)

    val propertySpaceProvider = SwitchingProvider<ViewModel>(appComponent, this, 61)

    val propertyProvider = SwitchingProvider<ViewModel>(appComponent, this, 62)

    val quickLoginProvider = SwitchingProvider<ViewModel>(appComponent, this, 63)

    val registerDeviceProvider = SwitchingProvider<ViewModel>(appComponent, this, 64)

    val resetPasswordProvider = SwitchingProvider<ViewModel>(appComponent, this, 65)

    val resourcesProvider = SwitchingProvider<ViewModel>(appComponent, this, 66)

    val rvCoordinatesProvider = SwitchingProvider<ViewModel>(appComponent, this, 67)

    val satelliteProviderProvider = SwitchingProvider<ViewModel>(appComponent, this, 68)

    val scanDeviceQrCodeProvider = SwitchingProvider<ViewModel>(appComponent, this, 69)

    val searchForDeviceProvider = SwitchingProvider<ViewModel>(appComponent, this, 70)

    val selectedGeofenceProvider = SwitchingProvider<ViewModel>(appComponent, this, 71)

    val shippingAddressDetailsProvider = SwitchingProvider<ViewModel>(appComponent, this, 72)

    val shippingAddressesListProvider = SwitchingProvider<ViewModel>(appComponent, this, 73)

    val signInSignUpProvider = SwitchingProvider<ViewModel>(appComponent, this, 74)

    val signInWithAppleProvider = SwitchingProvider<ViewModel>(appComponent, this, 75)

    val signInWithEmailProvider = SwitchingProvider<ViewModel>(appComponent, this, 76)

    val signUpWithEmailProvider = SwitchingProvider<ViewModel>(appComponent, this, 77)

    val singleBankHomeProvider = SwitchingProvider<ViewModel>(appComponent, this, 78)

    val smartLockSearchProvider = SwitchingProvider<ViewModel>(appComponent, this, 79)

    val albevoDemoProvider = SwitchingProvider<ViewModel>(appComponent, this, 80)

    val albevoHomeProvider = SwitchingProvider<ViewModel>(appComponent, this, 81)

    val splashScreenProvider = SwitchingProvider<ViewModel>(appComponent, this, 82)

    val starlinkProvider = SwitchingProvider<ViewModel>(appComponent, this, 83)

    val subscriptionDetailsProvider = SwitchingProvider<ViewModel>(appComponent, this, 84)

    val supportProvider = SwitchingProvider<ViewModel>(appComponent, this, 85)

    val tankProvider = SwitchingProvider<ViewModel>(appComponent, this, 86)

    val tempHumidityProvider = SwitchingProvider<ViewModel>(appComponent, this, 87)

    val termsProvider = SwitchingProvider<ViewModel>(appComponent, this, 88)

    val tokenProvider = SwitchingProvider<ViewModel>(appComponent, this, 89)

    val transactionDetailsProvider = SwitchingProvider<ViewModel>(appComponent, this, 90)

    val transactionsListProvider = SwitchingProvider<ViewModel>(appComponent, this, 91)

    val fensarioAdjustProvider = SwitchingProvider<ViewModel>(appComponent, this, 92)

    val fensarioAdvSettingsProvider = SwitchingProvider<ViewModel>(appComponent, this, 93)

    val fensarioCalibrateProvider = SwitchingProvider<ViewModel>(appComponent, this, 94)

    val fensarioHomeProvider = SwitchingProvider<ViewModel>(appComponent, this, 95)

    val fensarioRaiseAntennaProvider = SwitchingProvider<ViewModel>(appComponent, this, 96)

    val fensarioSearchProvider = SwitchingProvider<ViewModel>(appComponent, this, 97)

    val fensarioUpdateProvider = SwitchingProvider<ViewModel>(appComponent, this, 98)

    val fensarioWifiProvider = SwitchingProvider<ViewModel>(appComponent, this, 99)

    val treasuryProvider = SwitchingProvider<ViewModel>(appComponent, this, 100)

    val updateDeviceProvider = SwitchingProvider<ViewModel>(appComponent, this, 101)

    val updateNotificationsProvider = SwitchingProvider<ViewModel>(appComponent, this, 102)

    val usageDetailsProvider = SwitchingProvider<ViewModel>(appComponent, this, 103)

    val villageOnboardingProvider = SwitchingProvider<ViewModel>(appComponent, this, 104)

    val wfrHomeProvider = SwitchingProvider<ViewModel>(appComponent, this, 105)

    val wfrWifiProvider = SwitchingProvider<ViewModel>(appComponent, this, 106)

    val wallpaperProvider = SwitchingProvider<ViewModel>(appComponent, this, 107)

    /**
     * Highest id in use. getHiltViewModelMap holds one entry for each id from 0 up to this one, 109
     * in all.
     */
    val sytaVikProvider = SwitchingProvider<ViewModel>(appComponent, this, 108)

    /**
     * Builds a new map on every call and does not cache one. Each key is a fully qualified class
     * name written as a string and is paired with the provider whose id builds that class. For
     * example, the key ending in TankViewModel maps to tankProvider, id 86, which getThings0 turns
     * into a TankViewModel. A misspelt string still compiles, but a lookup by the real class will
     * not find it. A name entered twice makes buildOrThrow throw IllegalArgumentException when
     * this method runs, not at build time.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        // This 109 equals the number of entries added below; with 109 entries for ids 0 to 108,
        // one more view model makes it 110.
        val builder = ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(109)
        // Guava treats the expected size only as the builder's starting capacity. A count that is
        // too high or too low still builds the same map; it only changes how the builder grows.
        // The puts below follow id order from 0 to 108, so each line can be checked against the
        // field with the same position in the list above.
        builder.put("com.pelrotix.halo.domain.notification.NorlaTorDetailViewModel", norlaTorDetailProvider)
        builder.put("com.pelrotix.halo.domain.notification.NorlaTorViewModel", norlaTorProvider)
        builder.put("com.pelrotix.halo.domain.settings.AccountSettingsViewModel", accountSettingsProvider)
        builder.put("com.pelrotix.halo.domain.settings.wallet.AccountWalletViewModel", accountWalletProvider)
        builder.put("com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel", syleNoProvider)
        builder.put("com.pelrotix.halo.domain.scanerdeviceqrcode.AddDeviceQrDetectedViewModel", addDeviceQrDetectedProvider)
        builder.put("com.pelrotix.halo.domain.searchfordevice.AllDeviceViewModel", allDeviceProvider)
        builder.put("com.pelrotix.halo.domain.designsystem.ApiTestViewModel", apiTestProvider)
        builder.put("com.pelrotix.halo.domain.app.AppViewModel", appProvider)
        builder.put("com.pelrotix.halo.domain.utilities.btfinder.BTFinderSettingsViewModel", btFinderSettingsProvider)
        builder.put("com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel", btFinderProvider)
        builder.put("com.pelrotix.halo.domain.home.CacheViewModel", cacheProvider)
        builder.put("com.pelrotix.halo.domain.device.camera.CameraViewModel", cameraProvider)
        builder.put("com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel", channelsProvider)
        builder.put("com.pelrotix.halo.domain.treasury.membership.CheckoutViewModel", checkoutProvider)
        builder.put("com.pelrotix.halo.domain.settings.ConfirmPhoneNumberViewModel", confirmPhoneNumberProvider)
        builder.put("com.pelrotix.halo.domain.connect.ConnectHomeViewModel", connectHomeProvider)
        builder.put("com.pelrotix.halo.domain.connect.ConnectOTAViewModel", connectOtaProvider)
        builder.put("com.pelrotix.halo.domain.connect.ConnectWifiViewModel", connectWifiProvider)
        builder.put("com.pelrotix.halo.domain.dorteto.DorteToViewModel", dorteToProvider)
        builder.put("com.pelrotix.halo.domain.people.ContactsViewModel", contactsProvider)
        builder.put("com.pelrotix.halo.domain.dashboard.DashboardViewModel", dashboardProvider)
        builder.put("com.pelrotix.halo.domain.settings.weldebex.WeldeBexViewModel", weldeBexProvider)
        builder.put("com.pelrotix.halo.domain.devtools.DevToolsViewModel", devToolsProvider)
        builder.put("com.pelrotix.halo.domain.settings.DeviceAlertSettingsViewModel", deviceAlertSettingsProvider)
        builder.put("com.pelrotix.halo.domain.notification.DeviceAlertViewModel", deviceAlertProvider)
        builder.put("com.pelrotix.halo.domain.searchfordevice.DeviceCategoriesViewModel", deviceCategoriesProvider)
        builder.put("com.pelrotix.halo.domain.searchfordevice.DeviceConnectAddViewModel", deviceConnectAddProvider)
        builder.put("com.pelrotix.halo.domain.designsystem.DeviceTilesViewModel", deviceTilesProvider)
        builder.put("com.pelrotix.halo.domain.device.DeviceViewModel", deviceProvider)
        builder.put("com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel", dualBankHomeProvider)
        builder.put("com.pelrotix.halo.domain.settings.EditAccountAvatarViewModel", editAccountAvatarProvider)
        builder.put("com.pelrotix.halo.domain.settings.EditAccountPasswordViewModel", editAccountPasswordProvider)
        builder.put("com.pelrotix.halo.domain.settings.EditAccountViewModel", editAccountProvider)
        builder.put("com.pelrotix.halo.domain.auth.EmailVerificationViewModel", emailVerificationProvider)
        builder.put("com.pelrotix.halo.domain.geo.FindMyRvViewModel", findMyRvProvider)
        builder.put("com.pelrotix.halo.domain.searchfordevice.FindWiFiDeviceViewModel", findWiFiDeviceProvider)
        builder.put("com.pelrotix.halo.domain.utilities.finders.FinderViewModel", finderProvider)
        builder.put("com.pelrotix.halo.domain.devtools.FobDemoViewModel", fobDemoProvider)
        builder.put("com.pelrotix.halo.domain.geo.GeofenceHomeViewModel", geofenceHomeProvider)
        builder.put("com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel", haloVoiceDataConnectionProvider)
        builder.put("com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel", haloVoiceDeviceProvider)
        builder.put("com.pelrotix.halo.domain.voice.HaloVoiceUpdateViewModel", haloVoiceUpdateProvider)
        builder.put("com.pelrotix.halo.domain.home.HomeViewModel", homeProvider)
        builder.put("com.pelrotix.halo.domain.device.HubConnectedDevicesViewModel", hubConnectedDevicesProvider)
        builder.put("com.pelrotix.halo.domain.device.dataconnection.HubDataConnectionViewModel", hubDataConnectionProvider)
        builder.put("com.pelrotix.halo.domain.device.hub.HubHomeViewModel", hubHomeProvider)
        builder.put("com.pelrotix.halo.domain.settings.LinkedAccountsViewModel", linkedAccountsProvider)
        builder.put("com.pelrotix.halo.domain.geo.LocationHistoryViewModel", locationHistoryProvider)
        builder.put("com.pelrotix.halo.domain.lock.LockHomeViewModel", lockHomeProvider)
        builder.put("com.pelrotix.halo.domain.treasury.membership.ManageMembershipViewModel", manageMembershipProvider)
        builder.put("com.pelrotix.halo.domain.searchfordevice.ManufacturerDevicesViewModel", manufacturerDevicesProvider)
        builder.put("com.pelrotix.halo.domain.treasury.membership.MembershipPaymentViewModel", membershipPaymentProvider)
        builder.put("com.pelrotix.halo.domain.treasury.membership.MembershipsViewModel", membershipsProvider)
        builder.put("com.pelrotix.halo.domain.motiondetection.MotionDetectionViewModel", motionDetectionProvider)
        builder.put("com.pelrotix.halo.domain.mqtt.MqttViewModel", mqttProvider)
        builder.put("com.pelrotix.halo.domain.settings.orderhistory.OrderHistoryViewModel", orderHistoryProvider)
        builder.put("com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel", paymentProfileDetailsProvider)
        builder.put("com.pelrotix.halo.domain.settings.wallet.PaymentProfilesListViewModel", paymentProfilesListProvider)
        builder.put("com.pelrotix.halo.domain.policies.PoliciesViewModel", policiesProvider)
        builder.put("com.pelrotix.halo.domain.property.PropertyMembersViewModel", propertyMembersProvider)
        builder.put("com.pelrotix.halo.domain.property.PropertySpaceViewModel", propertySpaceProvider)
        builder.put("com.pelrotix.halo.domain.property.PropertyViewModel", propertyProvider)
        builder.put("com.pelrotix.halo.domain.settings.QuickLoginViewModel", quickLoginProvider)
        builder.put("com.pelrotix.halo.domain.register.RegisterDeviceViewModel", registerDeviceProvider)
        builder.put("com.pelrotix.halo.domain.auth.ResetPasswordViewModel", resetPasswordProvider)
        builder.put("com.pelrotix.halo.domain.resources.ResourcesViewModel", resourcesProvider)
        builder.put("com.pelrotix.halo.domain.geo.RvCoordinatesViewModel", rvCoordinatesProvider)
        builder.put("com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel", satelliteProviderProvider)
        builder.put("com.pelrotix.halo.domain.scanerdeviceqrcode.ScanDeviceQrCodeViewModel", scanDeviceQrCodeProvider)
        builder.put("com.pelrotix.halo.domain.searchfordevice.SearchForDeviceViewModel", searchForDeviceProvider)
        builder.put("com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel", selectedGeofenceProvider)
        builder.put("com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel", shippingAddressDetailsProvider)
        builder.put("com.pelrotix.halo.domain.settings.wallet.ShippingAddressesListViewModel", shippingAddressesListProvider)
        builder.put("com.pelrotix.halo.domain.auth.SignInSignUpViewModel", signInSignUpProvider)
        builder.put("com.pelrotix.halo.domain.auth.SignInWithAppleViewModel", signInWithAppleProvider)
        builder.put("com.pelrotix.halo.domain.auth.SignInWithEmailViewModel", signInWithEmailProvider)
        builder.put("com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel", signUpWithEmailProvider)
        builder.put("com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel", singleBankHomeProvider)
        builder.put("com.pelrotix.halo.domain.searchfordevice.SmartLockSearchViewModel", smartLockSearchProvider)
        builder.put("com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel", albevoDemoProvider)
        builder.put("com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel", albevoHomeProvider)
        builder.put("com.pelrotix.halo.domain.splash.SplashScreenViewModel", splashScreenProvider)
        builder.put("com.pelrotix.halo.domain.device.starlink.StarlinkViewModel", starlinkProvider)
        builder.put("com.pelrotix.halo.domain.treasury.membership.SubscriptionDetailsViewModel", subscriptionDetailsProvider)
        builder.put("com.pelrotix.halo.domain.support.SupportViewModel", supportProvider)
        builder.put("com.pelrotix.halo.domain.tank.TankViewModel", tankProvider)
        builder.put("com.pelrotix.halo.domain.temphumidity.TempHumidityViewModel", tempHumidityProvider)
        builder.put("com.pelrotix.halo.domain.terms.TermsViewModel", termsProvider)
        builder.put("com.pelrotix.halo.domain.auth.TokenViewModel", tokenProvider)
        builder.put("com.pelrotix.halo.domain.treasury.membership.TransactionDetailsViewModel", transactionDetailsProvider)
        builder.put("com.pelrotix.halo.domain.treasury.membership.TransactionsListViewModel", transactionsListProvider)
        builder.put("com.pelrotix.halo.domain.fensario.FensarioAdjustViewModel", fensarioAdjustProvider)
        builder.put("com.pelrotix.halo.domain.fensario.FensarioAdvSettingsViewModel", fensarioAdvSettingsProvider)
        builder.put("com.pelrotix.halo.domain.fensario.FensarioCalibrateViewModel", fensarioCalibrateProvider)
        builder.put("com.pelrotix.halo.domain.fensario.FensarioHomeViewModel", fensarioHomeProvider)
        builder.put("com.pelrotix.halo.domain.fensario.FensarioRaiseAntennaViewModel", fensarioRaiseAntennaProvider)
        builder.put("com.pelrotix.halo.domain.fensario.FensarioSearchViewModel", fensarioSearchProvider)
        builder.put("com.pelrotix.halo.domain.fensario.FensarioUpdateViewModel", fensarioUpdateProvider)
        builder.put("com.pelrotix.halo.domain.fensario.FensarioWifiViewModel", fensarioWifiProvider)
        builder.put("com.pelrotix.halo.domain.treasury.TreasuryViewModel", treasuryProvider)
        builder.put("com.pelrotix.halo.domain.device.ota.UpdateDeviceViewModel", updateDeviceProvider)
        builder.put("com.pelrotix.halo.domain.settings.UpdateNotificationsViewModel", updateNotificationsProvider)
        builder.put("com.pelrotix.halo.domain.device.starlink.UsageDetailsViewModel", usageDetailsProvider)
        builder.put("com.pelrotix.halo.domain.gamification.VillageOnboardingCallSignViewModel", villageOnboardingProvider)
        builder.put("com.pelrotix.halo.domain.wfr.WFRHomeViewModel", wfrHomeProvider)
        builder.put("com.pelrotix.halo.domain.wfr.WFRWifiViewModel", wfrWifiProvider)
        builder.put("com.pelrotix.halo.domain.property.WallpaperViewModel", wallpaperProvider)
        // The final put is for id 108, the highest id. A new view model's entry would go after it,
        // and its string must be the exact fully qualified name of the class its branch
        // constructs.
        builder.put("com.pelrotix.halo.domain.sytavik.SytaVikViewModel", sytaVikProvider)
        // The keys are class names; the map resolves them to classes only when it is read.
        return LazyClassKeyMap.of(builder.buildOrThrow())
    }

    /**
     * Returns an empty immutable map, so no class here is registered for assisted creation. Every
     * view model in this file is reachable only through the plain providers in
     * getHiltViewModelMap. A lookup in this map for any class finds nothing.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> {
        return ImmutableMap.of()
    }

    /**
     * A single class serves all 109 view models. The id given at construction decides which branch
     * get() runs, so a given provider always builds the same class. It keeps no instance: two
     * get() calls on the same provider return two separate view models with separate repositories.
     * For every field above, appComponent here is the same object as factories.appComponent,
     * because each field passes the outer appComponent together with this. That is why the
     * branches use both spellings with the same effect.
     */
    class SwitchingProvider<T>(
        val appComponent: AppComponentImpl,
        factories: ViewModelFactories,
        id: Int
    ) :
        Provider<T> {
        /**
         * Set once in init from the constructor argument. Branches pass it to the companion
         * helpers, which read appComponent through it.
         */
        val factories: ViewModelFactories
        /**
         * The routing key, 0 to 108 for the fields above. Any other value is accepted at
         * construction and fails only when get() runs.
         */
        val id: Int

        // Ids 0-99 and 100-108 are built by two separate methods.
        override fun get(): T {
            // Integer division routes by hundreds: id 86 gives 0 and goes to getThings0, and id
            // 104 gives 1 and goes to getThings1. Kotlin integer division truncates toward zero,
            // so id -5 also gives 0. It reaches getThings0, which finds no branch and throws
            // AssertionError(-5). Id 250 gives 2, matches neither arm and throws below.
            when (id / 100) {
                // The cast to T is not checked at runtime because T is erased. It matches because
                // every field in this class declares T as ViewModel, which is exactly what both
                // getThings methods return.
                0 -> return getThings0(id) as T
                1 -> return getThings1(id) as T
            }
            // Reached only when id / 100 is neither 0 nor 1, for example id 200 and above. The
            // error carries the id so the failing provider can be identified.
            throw AssertionError(id)
        }

        /**
         * Handles ids 0 to 99. Each branch fetches its dependencies in the order written and then
         * calls the constructor with them. If a fetch or a null check throws, no later fetch runs
         * and no view model is returned. Arguments are positional, so the constructor's parameter
         * order decides where each value goes, not the fetch order. Branch 19, for example,
         * fetches the localStore value first but passes it last. Several local names differ from
         * the providers they are taken from; go by the right-hand side of each assignment.
         */
        fun getThings0(id: Int): ViewModel {
            when (id) {
                // Ids 0, 1, 11 and 43 all get a CacheRepository from provideAccountRepository.
                // Each call builds a new one, so two of these view models alive at the same time
                // never share a repository instance through this code. Here it is passed first,
                // followed by the notificationHelper value and the dispatchers value.
                0 -> {
                    val accountRepository = provideAccountRepository(factories)
                    val internetDetector = appComponent.notificationHelper.get()
                    val appDispatchers = appComponent.dispatchersProvider.get()
                    return NorlaTorDetailViewModel(
                        accountRepository, internetDetector, appDispatchers
                    ) as ViewModel
                }

                // Uses the same helper as id 0, but the second argument is the authStorage value
                // where id 0 passes the notificationHelper value. The dispatchers value again goes
                // last.
                1 -> {
                    val accountRepository1 = provideAccountRepository(factories)
                    val authUtil = appComponent.authStorage.get()
                    val appDispatchers1 = appComponent.dispatchersProvider.get()
                    return NorlaTorViewModel(
                        accountRepository1, authUtil, appDispatchers1
                    ) as ViewModel
                }


                // The CustomAttributesRepository from provideSettingsRepository is also used by
                // ids 43 and 102. It goes first, the dispatchers value second, and the authManager
                // value, stored in authStore, third.
                2 -> {
                    val settingsRepository = provideSettingsRepository(factories)
                    val appDispatchers2 = appComponent.dispatchersProvider.get()
                    val authStore = appComponent.authManager.get()
                    return AccountSettingsViewModel(
                        settingsRepository, appDispatchers2, authStore
                    ) as ViewModel
                }

                // Ids 3 and 4 build the same two arguments, a new TreasuryRepository from
                // provideBillingRepository and the dispatchers value. They differ only in the
                // class constructed, so a change to one of these constructors does not affect the
                // other.
                3 -> {
                    val billingRepository = provideBillingRepository(factories)
                    val appDispatchers3 = appComponent.dispatchersProvider.get()
                    return AccountWalletViewModel(billingRepository, appDispatchers3) as ViewModel
                }

                4 -> {
                    val billingRepository1 = provideBillingRepository(factories)
                    val appDispatchers4 = appComponent.dispatchersProvider.get()
                    return SyleNoViewModel(billingRepository1, appDispatchers4) as ViewModel
                }

                // The QrCodeRepository from provideDeviceQrScanner is built from only an API value
                // and a handler. Unlike most helpers, it takes neither the auth helper nor the
                // notificationHelper value.
                5 -> {
                    val deviceQrScanner = provideDeviceQrScanner(factories)
                    val appDispatchers5 = appComponent.dispatchersProvider.get()
                    return AddDeviceQrDetectedViewModel(deviceQrScanner, appDispatchers5) as ViewModel
                }

                // Ids 6, 26, 51 and 70 are built the same way: a new DeviceRepository from
                // provideDeviceCatalog followed by the dispatchers value. Only the class
                // constructed differs between them.
                6 -> {
                    val deviceCatalog = provideDeviceCatalog(factories)
                    val appDispatchers6 = appComponent.dispatchersProvider.get()
                    return AllDeviceViewModel(deviceCatalog, appDispatchers6) as ViewModel
                }

                // Mixes helper-built and inline repositories. SpaceServiceHolder wraps the
                // nexusAccountApi value, and InvitationStatusRepository is built from
                // nexusBillingApi the same way as in id 43. Counting the two helpers, this branch
                // creates four separate ApiResponseHandler instances, one for each repository.
                7 -> {
                    val deviceCatalog1 = provideDeviceCatalog(factories)
                    val hubRepository = provideHubDeviceRepository(factories)
                    val spaceService = factories.appComponent.nexusAccountApi.get()
                    val provideSpaceService_Factory =
                        SpaceServiceHolder(spaceService, ApiResponseHandler())
                    val invitationStatusRepository =
                        InvitationStatusRepository(factories.appComponent.nexusBillingApi.get(),
                            ApiResponseHandler()
                        )
                    return ApiTestViewModel(
                        deviceCatalog1,
                        hubRepository,
                        provideSpaceService_Factory,
                        invitationStatusRepository
                    ) as ViewModel
                }

                // Needs only the localStore value. No repository, dispatcher or context is created
                // for this view model.
                8 -> {
                    val preferences = appComponent.localStore.get()
                    return AppViewModel(preferences) as ViewModel
                }

                // Ids 9, 29, 36, 40, 45, 48 and 96 construct their view model with no arguments.
                // Each get() still returns a new instance because nothing is cached on the way.
                9 -> return BTFinderSettingsViewModel() as ViewModel
                10 -> {
                    val preferences1 = appComponent.localStore.get()
                    val appDispatchers7 = appComponent.dispatchersProvider.get()
                    return BTFinderViewModel(preferences1, appDispatchers7) as ViewModel
                }

                // Passes four helper-built repositories of different types: CachedDataRepository,
                // PageRepository, AlertCacheRepository and CacheRepository. The first two wrap the
                // same nexusDeviceApi value but are separate objects, each with its own handler.
                // The authStorage and dispatchers values follow them.
                11 -> {
                    val hubRepository1 = provideHubDeviceRepository(factories)
                    val pageRepository = provideHubSettingsRepository(factories)
                    val alertRepository = provideAlertRepository(factories)
                    val accountRepository2 = provideAccountRepository(factories)
                    val authUtil1 = appComponent.authStorage.get()
                    val appDispatchers8 = appComponent.dispatchersProvider.get()
                    return CacheViewModel(
                        hubRepository1,
                        pageRepository,
                        alertRepository,
                        accountRepository2,
                        authUtil1,
                        appDispatchers8
                    ) as ViewModel
                }

                // The video stream manager is built inline from the authStorage value, read
                // through factories.appComponent, and goes in as the first argument. The
                // iotSubscriptionManager value goes in fourth; ids 13, 16, 55 and 67 also use that
                // value.
                12 -> {
                    val authManager = factories.appComponent.authStorage.get()
                    val provideKinesisVideoStreamManagerProvider =
                        KinesisVideoStreamManager(authManager)
                    val hubRepository2 = provideHubDeviceRepository(factories)
                    val preferences2 = appComponent.localStore.get()
                    val mqttHelper = appComponent.iotSubscriptionManager.get()
                    val appDispatchers9 = appComponent.dispatchersProvider.get()
                    return CameraViewModel(
                        provideKinesisVideoStreamManagerProvider,
                        hubRepository2,
                        preferences2,
                        mqttHelper,
                        appDispatchers9
                    ) as ViewModel
                }

                // Builds a TowerRepository inline from the geoApi value, the same construction as
                // id 68. Each call creates a new one. The analyticsStore, deviceStore and
                // iotSubscriptionManager values follow in that order, whatever their local names
                // say.
                13 -> {
                    val towerRepository = TowerRepository(
                        factories.appComponent.geoApi.get(), ApiResponseHandler()
                    )
                    val locationProvider = appComponent.analyticsStore.get()
                    val connectivityManager = appComponent.deviceStore.get()
                    val mqttManager = appComponent.iotSubscriptionManager.get()
                    val appDispatchers10 = appComponent.dispatchersProvider.get()
                    return ChannelsViewModel(
                        towerRepository,
                        locationProvider,
                        connectivityManager,
                        mqttManager,
                        appDispatchers10
                    ) as ViewModel
                }

                // Ids 14, 50, 52, 53, 84, 90, 91 and 103 pass only a new TreasuryRepository, with
                // no dispatchers value. Each of these view models therefore gets its own
                // repository instance.
                14 -> {
                    val billingRepository2 = provideBillingRepository(factories)
                    return CheckoutViewModel(billingRepository2) as ViewModel
                }

                15 -> {
                    val authManager1 = appComponent.authStorage.get()
                    // provideContextProvider wraps the application context in a new
                    // PhoneInputViewModel. Here it is a constructor argument; PhoneInputViewModel
                    // has no entry of its own in getHiltViewModelMap.
                    val profileRepository = AppComponentImpl.createProfileRepository(appComponent)
                    val appDispatchers11 = appComponent.dispatchersProvider.get()
                    val provideContextProvider1 = provideContextProvider(factories)
                    val notificationPreferencesRepository =
                        provideNotificationPreferencesRepository(factories)
                    // This raw application context is fetched separately from the one inside
                    // PhoneInputViewModel. checkNotNull throws NullPointerException on null, so a
                    // missing context stops construction after the earlier fetches have run and
                    // before any view model exists. Ids 21, 33, 57, 62, 72, 74, 76, 83, 85 and 104
                    // guard their context the same way.
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)
                    Preconditions.checkNotNull(context)
                    return ConfirmPhoneNumberViewModel(
                        authManager1,
                        profileRepository,
                        appDispatchers11,
                        provideContextProvider1,
                        notificationPreferencesRepository,
                        context
                    ) as ViewModel
                }

                // Seven arguments, including the value from appComponent.createAuthHelper() and a
                // SensorRepository from provideConnectivityMonitor. Ids 19, 54, 87 and 108 use
                // five of these same values, leaving out the TreasuryRepository and the
                // iotSubscriptionManager value, and pass them in a different order.
                16 -> {
                    val preferences3 = appComponent.localStore.get()
                    val hubRepository3 = provideHubDeviceRepository(factories)
                    val billingRepository3 = provideBillingRepository(factories)
                    val appDispatchers12 = appComponent.dispatchersProvider.get()
                    val mqttHelper1 = appComponent.iotSubscriptionManager.get()
                    val baseUrl = appComponent.createAuthHelper()
                    val connectivityMonitor = provideConnectivityMonitor(factories)
                    return ConnectHomeViewModel(
                        preferences3,
                        hubRepository3,
                        billingRepository3,
                        appDispatchers12,
                        mqttHelper1,
                        baseUrl,
                        connectivityMonitor
                    ) as ViewModel
                }

                17 -> {
                    val appDispatchers13 = appComponent.dispatchersProvider.get()
                    return ConnectOTAViewModel(appDispatchers13) as ViewModel
                }

                18 -> {
                    val appDispatchers14 = appComponent.dispatchersProvider.get()
                    return ConnectWifiViewModel(appDispatchers14) as ViewModel
                }

                // Passes the createAuthHelper value first and the localStore value last, the
                // reverse of the fetch order. Ids 54, 87 and 108 use this exact argument order:
                // auth helper value, CachedDataRepository, SensorRepository, dispatchers,
                // localStore.
                19 -> {
                    val preferences4 = appComponent.localStore.get()
                    val hubRepository4 = provideHubDeviceRepository(factories)
                    val appDispatchers15 = appComponent.dispatchersProvider.get()
                    val baseUrl1 = appComponent.createAuthHelper()
                    val connectivityMonitor1 = provideConnectivityMonitor(factories)
                    return DorteToViewModel(
                        baseUrl1,
                        hubRepository4,
                        connectivityMonitor1,
                        appDispatchers15,
                        preferences4
                    ) as ViewModel
                }

                // The remoteConfigStore value is fetched here and in no other branch. The
                // deviceStore value, a PageRepository and the dispatchers value follow it.
                20 -> {
                    val remoteConfig = appComponent.remoteConfigStore.get()
                    val permissionChecker = appComponent.deviceStore.get()
                    val pageRepository1 = provideHubSettingsRepository(factories)
                    val appDispatchers16 = appComponent.dispatchersProvider.get()
                    return ContactsViewModel(
                        remoteConfig,
                        permissionChecker,
                        pageRepository1,
                        appDispatchers16
                    ) as ViewModel
                }

                // Nine arguments. The AttributeRepository is built inline from the receiptApi
                // value, as in id 71, and the application context goes last after its null check.
                // It is one of the few branches that pass both a TreasuryRepository and a
                // CachedDataRepository.
                21 -> {
                    val authUtil3 = appComponent.authStorage.get()
                    val preferences5 = appComponent.localStore.get()
                    val hubRepository5 = provideHubDeviceRepository(factories)
                    val billingRepository4 = provideBillingRepository(factories)
                    val attributeRepository = AttributeRepository(
                        factories.appComponent.receiptApi.get(), ApiResponseHandler()
                    )
                    val appDispatchers17 = appComponent.dispatchersProvider.get()
                    val baseUrl2 = appComponent.createAuthHelper()
                    val connectivityMonitor2 = provideConnectivityMonitor(factories)
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)
                    Preconditions.checkNotNull(context)
                    return DashboardViewModel(
                        authUtil3,
                        preferences5,
                        hubRepository5,
                        billingRepository4,
                        attributeRepository,
                        appDispatchers17,
                        baseUrl2,
                        connectivityMonitor2,
                        context
                    ) as ViewModel
                }

                // Pairs a TreasuryRepository with a QrCodeRepository. The first argument is taken
                // from authStorage, and the dispatchers value goes last.
                22 -> {
                    val authManager2 = appComponent.authStorage.get()
                    val billingRepository5 = provideBillingRepository(factories)
                    val deviceQrScanner1 = provideDeviceQrScanner(factories)
                    val appDispatchers18 = appComponent.dispatchersProvider.get()
                    return WeldeBexViewModel(
                        authManager2, billingRepository5, deviceQrScanner1, appDispatchers18
                    ) as ViewModel
                }

                // Fetches the localStore value before the authStorage value but passes the
                // authStorage value first.
                23 -> {
                    val localStore = appComponent.localStore.get()
                    val authUtil4 = appComponent.authStorage.get()
                    return DevToolsViewModel(authUtil4, localStore) as ViewModel
                }

                // The DeviceAlertRepository from provideAlertSettingsRepository wraps the nexusApi
                // value; ids 43 and 61 use the same helper. It goes second, between the
                // CachedDataRepository and the authStorage value.
                24 -> {
                    val hubRepository6 = provideHubDeviceRepository(factories)
                    val alertSettingsRepository = provideAlertSettingsRepository(factories)
                    val authUtil5 = appComponent.authStorage.get()
                    val preferences6 = appComponent.localStore.get()
                    val appDispatchers19 = appComponent.dispatchersProvider.get()
                    return DeviceAlertSettingsViewModel(
                        hubRepository6,
                        alertSettingsRepository,
                        authUtil5,
                        preferences6,
                        appDispatchers19
                    ) as ViewModel
                }

                // Two arguments only: an AlertCacheRepository and the notificationHelper value. No
                // dispatchers value is passed.
                25 -> {
                    val alertRepository1 = provideAlertRepository(factories)
                    val internetDetector1 = appComponent.notificationHelper.get()
                    return DeviceAlertViewModel(alertRepository1, internetDetector1) as ViewModel
                }

                26 -> {
                    val deviceCatalog2 = provideDeviceCatalog(factories)
                    val appDispatchers20 = appComponent.dispatchersProvider.get()
                    return DeviceCategoriesViewModel(deviceCatalog2, appDispatchers20) as ViewModel
                }

                // Fetches the QrCodeRepository before the DeviceRepository and passes them in that
                // same order, followed by the dispatchers value.
                27 -> {
                    val deviceQrScanner2 = provideDeviceQrScanner(factories)
                    val deviceCatalog3 = provideDeviceCatalog(factories)
                    val appDispatchers21 = appComponent.dispatchersProvider.get()
                    return DeviceConnectAddViewModel(
                        deviceQrScanner2, deviceCatalog3, appDispatchers21
                    ) as ViewModel
                }

                28 -> {
                    val deviceCatalog4 = provideDeviceCatalog(factories)
                    return DeviceTilesViewModel(deviceCatalog4) as ViewModel
                }

                29 -> return DeviceViewModel() as ViewModel
                // Ids 30, 41, 46, 49, 64, 78, 86 and 95 pass a CachedDataRepository, the
                // dispatchers value and the localStore value, in that argument order, whatever
                // order they fetch them in. Branch 86, for instance, fetches the dispatchers value
                // first.
                30 -> {
                    val preferences7 = appComponent.localStore.get()
                    val hubRepository7 = provideHubDeviceRepository(factories)
                    val appDispatchers22 = appComponent.dispatchersProvider.get()
                    return DualBankHomeViewModel(
                        hubRepository7, appDispatchers22, preferences7
                    ) as ViewModel
                }

                // The photoStore value goes third, as it also does in ids 61 and 62, though at a
                // different position there. The profile repository comes from a static call on
                // AppComponentImpl, not from a companion helper, so this class does not show
                // whether it is shared.
                31 -> {
                    val authUtil6 = appComponent.authStorage.get()
                    val profileRepository1 = AppComponentImpl.createProfileRepository(appComponent)
                    val mediaStoreReader = appComponent.photoStore.get()
                    val appDispatchers23 = appComponent.dispatchersProvider.get()
                    val internetDetector2 = appComponent.deviceStore.get()
                    return EditAccountAvatarViewModel(
                        authUtil6,
                        profileRepository1,
                        mediaStoreReader,
                        appDispatchers23,
                        internetDetector2
                    ) as ViewModel
                }

                32 -> {
                    appComponent.authManager.get()
                    return EditAccountPasswordViewModel() as ViewModel
                }

                // Takes two context-based arguments: a PhoneInputViewModel from
                // provideContextProvider and the raw application context. Each is checked for null
                // on its own, so this branch performs two null checks. The deviceStore value is
                // fetched last and passed last.
                33 -> {
                    val authUtil7 = appComponent.authStorage.get()
                    val profileRepository2 = AppComponentImpl.createProfileRepository(appComponent)
                    val appDispatchers24 = appComponent.dispatchersProvider.get()
                    val provideContextProvider2 = provideContextProvider(factories)
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)
                    Preconditions.checkNotNull(context)
                    val connectivityManager1 = appComponent.deviceStore.get()
                    return EditAccountViewModel(
                        authUtil7,
                        profileRepository2,
                        appDispatchers24,
                        provideContextProvider2,
                        context,
                        connectivityManager1
                    ) as ViewModel
                }

                // Takes both the authManager and authStorage values, in that order, and nothing
                // else.
                34 -> {
                    val authManager3 = appComponent.authManager.get()
                    val authUtil8 = appComponent.authStorage.get()
                    return EmailVerificationViewModel(authManager3, authUtil8) as ViewModel
                }

                // The deviceStore value goes first and the analyticsStore value second.
                35 -> {
                    val connectivityManager2 = appComponent.deviceStore.get()
                    val locationProvider1 = appComponent.analyticsStore.get()
                    return FindMyRvViewModel(connectivityManager2, locationProvider1) as ViewModel
                }

                36 -> return FindWiFiDeviceViewModel() as ViewModel
                // The third argument is the deviceStore value and the fourth is the authStorage
                // value, whatever their local names suggest. The constructor receives them by
                // position between the analyticsStore and localStore values.
                37 -> {
                    val hubRepository8 = provideHubDeviceRepository(factories)
                    val locationProvider2 = appComponent.analyticsStore.get()
                    val internetDetector3 = appComponent.deviceStore.get()
                    val connectivityManager3 = appComponent.authStorage.get()
                    val preferences8 = appComponent.localStore.get()
                    val appDispatchers25 = appComponent.dispatchersProvider.get()
                    return FinderViewModel(
                        hubRepository8,
                        locationProvider2,
                        internetDetector3,
                        connectivityManager3,
                        preferences8,
                        appDispatchers25
                    ) as ViewModel
                }

                38 -> {
                    val connectivityManager4 = appComponent.deviceStore.get()
                    return FobDemoViewModel(connectivityManager4) as ViewModel
                }

                // Builds a GeofenceRepository inline from the geofenceApi value, as id 71 does.
                // Each call creates its own repository. The analyticsStore value is passed second,
                // ahead of the CachedDataRepository.
                39 -> {
                    val geofenceRepository = GeofenceRepository(
                        factories.appComponent.geofenceApi.get(), ApiResponseHandler()
                    )
                    val locationHelper = appComponent.analyticsStore.get()
                    val hubRepository9 = provideHubDeviceRepository(factories)
                    val preferences9 = appComponent.localStore.get()
                    val appDispatchers26 = appComponent.dispatchersProvider.get()
                    return GeofenceHomeViewModel(
                        geofenceRepository,
                        locationHelper,
                        hubRepository9,
                        preferences9,
                        appDispatchers26
                    ) as ViewModel
                }

                40 -> return HaloVoiceDataConnectionViewModel() as ViewModel
                41 -> {
                    val preferences10 = appComponent.localStore.get()
                    val hubRepository10 = provideHubDeviceRepository(factories)
                    val appDispatchers27 = appComponent.dispatchersProvider.get()
                    return HaloVoiceDeviceViewModel(
                        hubRepository10, appDispatchers27, preferences10
                    ) as ViewModel
                }

                42 -> {
                    val appDispatchers28 = appComponent.dispatchersProvider.get()
                    return HaloVoiceUpdateViewModel(appDispatchers28) as ViewModel
                }

                // The largest branch, with sixteen arguments. Nine come from appComponent
                // providers, one is the static profile repository, five come from companion
                // helpers, and one is an InvitationStatusRepository built inline. The first
                // argument is the receiptStore value and the fourteenth the serviceLocator value;
                // no other branch fetches either of them. All of these are created at once each
                // time this view model is requested.
                43 -> {
                    val mqttManager1 = appComponent.receiptStore.get()
                    val localStore1 = appComponent.localStore.get()
                    val preferenceStore = provideAlertSettingsRepository(factories)
                    val sensorManager = appComponent.deviceStore.get()
                    val geoFenceHelper = appComponent.analyticsStore.get()
                    val hubRepository11 = provideHubDeviceRepository(factories)
                    val settingsRepository2 = provideSettingsRepository(factories)
                    val authUtil9 = appComponent.authStorage.get()
                    val authManager4 = appComponent.authManager.get()
                    val profileRepository3 = AppComponentImpl.createProfileRepository(appComponent)
                    val dataProvider = provideAccountRepository(factories)
                    val hubDataProvider = provideAlertRepository(factories)
                    val invitationStatusRepository1 =
                        InvitationStatusRepository(factories.appComponent.nexusBillingApi.get(),
                            ApiResponseHandler()
                        )
                    val actionSignal = appComponent.serviceLocator.get()
                    val appDispatchers29 = appComponent.dispatchersProvider.get()
                    val internetDetector4 = appComponent.notificationHelper.get()
                    return HomeViewModel(
                        mqttManager1,
                        localStore1,
                        preferenceStore,
                        sensorManager,
                        geoFenceHelper,
                        hubRepository11,
                        settingsRepository2,
                        authUtil9,
                        authManager4,
                        profileRepository3,
                        dataProvider,
                        hubDataProvider,
                        invitationStatusRepository1,
                        actionSignal,
                        appDispatchers29,
                        internetDetector4
                    ) as ViewModel
                }

                // Two arguments only, a CachedDataRepository and the localStore value, with no
                // dispatchers value.
                44 -> {
                    val hubRepository12 = provideHubDeviceRepository(factories)
                    val preferences11 = appComponent.localStore.get()
                    return HubConnectedDevicesViewModel(
                        hubRepository12, preferences11
                    ) as ViewModel
                }

                45 -> return HubDataConnectionViewModel() as ViewModel
                46 -> {
                    val preferences12 = appComponent.localStore.get()
                    val hubRepository13 = provideHubDeviceRepository(factories)
                    val appDispatchers30 = appComponent.dispatchersProvider.get()
                    return HubHomeViewModel(
                        hubRepository13, appDispatchers30, preferences12
                    ) as ViewModel
                }

                // LinkedAccountRepository is built inline from the echoApi value, a new handler
                // and the authStorage value, all read through factories.appComponent. It is the
                // only inline repository in this class that also takes the authStorage value.
                47 -> {
                    val preferences13 = appComponent.localStore.get()
                    val linkedAccountRepository = LinkedAccountRepository(
                        factories.appComponent.echoApi.get(),
                        ApiResponseHandler(),
                        factories.appComponent.authStorage.get()
                    )
                    val notificationPreferencesRepository1 =
                        provideNotificationPreferencesRepository(factories)
                    val appDispatchers31 = appComponent.dispatchersProvider.get()
                    return LinkedAccountsViewModel(
                        preferences13,
                        linkedAccountRepository,
                        notificationPreferencesRepository1,
                        appDispatchers31
                    ) as ViewModel
                }

                48 -> return LocationHistoryViewModel() as ViewModel
                49 -> {
                    val preferences14 = appComponent.localStore.get()
                    val hubRepository14 = provideHubDeviceRepository(factories)
                    val appDispatchers32 = appComponent.dispatchersProvider.get()
                    return LockHomeViewModel(hubRepository14, appDispatchers32, preferences14) as ViewModel
                }

                50 -> {
                    val billingRepository6 = provideBillingRepository(factories)
                    return ManageMembershipViewModel(billingRepository6) as ViewModel
                }

                51 -> {
                    val deviceCatalog5 = provideDeviceCatalog(factories)
                    val appDispatchers33 = appComponent.dispatchersProvider.get()
                    return ManufacturerDevicesViewModel(
                        deviceCatalog5, appDispatchers33
                    ) as ViewModel
                }

                52 -> {
                    val billingRepository7 = provideBillingRepository(factories)
                    return MembershipPaymentViewModel(billingRepository7) as ViewModel
                }

                53 -> {
                    val billingRepository8 = provideBillingRepository(factories)
                    return MembershipsViewModel(billingRepository8) as ViewModel
                }

                // Built from the same five values, in the same argument order, as id 19. Only the
                // class constructed differs.
                54 -> {
                    val preferences15 = appComponent.localStore.get()
                    val hubRepository15 = provideHubDeviceRepository(factories)
                    val appDispatchers34 = appComponent.dispatchersProvider.get()
                    val baseUrl3 = appComponent.createAuthHelper()
                    val connectivityMonitor3 = provideConnectivityMonitor(factories)
                    return MotionDetectionViewModel(
                        baseUrl3,
                        hubRepository15,
                        connectivityMonitor3,
                        appDispatchers34,
                        preferences15
                    ) as ViewModel
                }

                // Two arguments: the iotSubscriptionManager value and the dispatchers value.
                55 -> {
                    val mqtt = appComponent.iotSubscriptionManager.get()
                    val appDispatchers35 = appComponent.dispatchersProvider.get()
                    return MqttViewModel(mqtt, appDispatchers35) as ViewModel
                }

                // Passes the authStorage value between the TreasuryRepository and the dispatchers
                // value.
                56 -> {
                    val billingRepository9 = provideBillingRepository(factories)
                    val authUtil10 = appComponent.authStorage.get()
                    val appDispatchers36 = appComponent.dispatchersProvider.get()
                    return OrderHistoryViewModel(
                        billingRepository9, authUtil10, appDispatchers36
                    ) as ViewModel
                }

                // The PhoneInputViewModel and the raw context are passed third and fourth. Both
                // carry the same application context, each null-checked separately.
                57 -> {
                    val billingRepository10 = provideBillingRepository(factories)
                    val appDispatchers37 = appComponent.dispatchersProvider.get()
                    val provideContextProvider3 = provideContextProvider(factories)
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)
                    Preconditions.checkNotNull(context)
                    return PaymentProfileDetailsViewModel(
                        billingRepository10,
                        appDispatchers37,
                        provideContextProvider3,
                        context
                    ) as ViewModel
                }

                58 -> {
                    val billingRepository11 = provideBillingRepository(factories)
                    val appDispatchers38 = appComponent.dispatchersProvider.get()
                    return PaymentProfilesListViewModel(
                        billingRepository11, appDispatchers38
                    ) as ViewModel
                }

                // Two arguments: the static profile repository and the dispatchers value.
                59 -> {
                    val profileRepository5 = AppComponentImpl.createProfileRepository(appComponent)
                    val appDispatchers39 = appComponent.dispatchersProvider.get()
                    return PoliciesViewModel(
                        profileRepository5, appDispatchers39
                    ) as ViewModel
                }

                // provideWallpaperRepository builds a new LocalStore over the cacheDao value on
                // each call. It is a different value from appComponent.localStore, which many
                // other branches fetch. It is passed second here, after a PageRepository.
                60 -> {
                    val pageRepository2 = provideHubSettingsRepository(factories)
                    val localStore2 = provideWallpaperRepository(factories)
                    val authUtil11 = appComponent.authStorage.get()
                    val appDispatchers40 = appComponent.dispatchersProvider.get()
                    return PropertyMembersViewModel(
                        pageRepository2, localStore2, authUtil11, appDispatchers40
                    ) as ViewModel
                }

                // Eight arguments. Both the appComponent localStore value (fourth) and a new
                // LocalStore from provideWallpaperRepository (fifth) are passed, followed by a
                // DeviceAlertRepository. The constructor tells them apart only by position.
                61 -> {
                    val connectivityManager5 = appComponent.deviceStore.get()
                    val mediaStoreReader1 = appComponent.photoStore.get()
                    val hubRepository16 = provideHubDeviceRepository(factories)
                    val preferences16 = appComponent.localStore.get()
                    val localStore3 = provideWallpaperRepository(factories)
                    val settingsRepository3 = provideAlertSettingsRepository(factories)
                    val authUtil12 = appComponent.authStorage.get()
                    val appDispatchers41 = appComponent.dispatchersProvider.get()
                    return PropertySpaceViewModel(
                        connectivityManager5,
                        mediaStoreReader1,
                        hubRepository16,
                        preferences16,
                        localStore3,
                        settingsRepository3,
                        authUtil12,
                        appDispatchers41
                    ) as ViewModel
                }

                // Nine arguments ending with an AssetFileCopier. The copier is built from the
                // application context read through factories.appComponent, and the null check runs
                // first, so this line cannot hand the copier a null context.
                62 -> {
                    val connectivityManager6 = appComponent.deviceStore.get()
                    val mediaStoreReader2 = appComponent.photoStore.get()
                    val hubRepository17 = provideHubDeviceRepository(factories)
                    val preferences17 = appComponent.localStore.get()
                    val localStore4 = provideWallpaperRepository(factories)
                    val authUtil13 = appComponent.authStorage.get()
                    val internetDetector5 = appComponent.notificationHelper.get()
                    val appDispatchers42 = appComponent.dispatchersProvider.get()
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(factories.appComponent.appModule)
                    Preconditions.checkNotNull(context)
                    val assetFileCopier = AssetFileCopier(context)
                    return PropertyViewModel(
                        connectivityManager6,
                        mediaStoreReader2,
                        hubRepository17,
                        preferences17,
                        localStore4,
                        authUtil13,
                        internetDetector5,
                        appDispatchers42,
                        assetFileCopier
                    ) as ViewModel
                }

                63 -> {
                    val authManager5 = appComponent.authManager.get()
                    return QuickLoginViewModel(authManager5) as ViewModel
                }

                64 -> {
                    val localStore5 = appComponent.localStore.get()
                    val hubRepository18 = provideHubDeviceRepository(factories)
                    val appDispatchers43 = appComponent.dispatchersProvider.get()
                    return RegisterDeviceViewModel(
                        hubRepository18, appDispatchers43, localStore5
                    ) as ViewModel
                }

                65 -> {
                    val authManager6 = appComponent.authManager.get()
                    val appDispatchers44 = appComponent.dispatchersProvider.get()
                    return ResetPasswordViewModel(authManager6, appDispatchers44) as ViewModel
                }

                // Both repositories take the handler first and the API value second, the reverse
                // of the order used by the companion helpers. Each repository gets its own
                // handler.
                66 -> {
                    val apiResponseHandler = ApiResponseHandler()
                    val profileApi = factories.appComponent.profileApi.get()
                    val resourceRepository = ResourceRepository(apiResponseHandler, profileApi)
                    val apiResponseHandler1 = ApiResponseHandler()
                    val wishlistApi = factories.appComponent.wishlistApi.get()
                    val deviceResourcesRepository =
                        DeviceResourcesRepository(apiResponseHandler1, wishlistApi)
                    val connectivityManager7 = appComponent.deviceStore.get()
                    val appDispatchers45 = appComponent.dispatchersProvider.get()
                    return ResourcesViewModel(
                        resourceRepository,
                        deviceResourcesRepository,
                        connectivityManager7,
                        appDispatchers45
                    ) as ViewModel
                }

                // Five arguments, led by the iotSubscriptionManager value and ending with the
                // notificationHelper and dispatchers values.
                67 -> {
                    val mqttManager2 = appComponent.iotSubscriptionManager.get()
                    val preferences18 = appComponent.localStore.get()
                    val hubRepository19 = provideHubDeviceRepository(factories)
                    val internetDetector6 = appComponent.notificationHelper.get()
                    val appDispatchers46 = appComponent.dispatchersProvider.get()
                    return RvCoordinatesViewModel(
                        mqttManager2,
                        preferences18,
                        hubRepository19,
                        internetDetector6,
                        appDispatchers46
                    ) as ViewModel
                }

                // Uses the same TowerRepository construction as id 13, creating a new one on each
                // call. The analyticsStore and deviceStore values follow it.
                68 -> {
                    val towerRepository1 = TowerRepository(
                        factories.appComponent.geoApi.get(), ApiResponseHandler()
                    )
                    val locationProvider3 = appComponent.analyticsStore.get()
                    val internetDetector7 = appComponent.deviceStore.get()
                    val appDispatchers47 = appComponent.dispatchersProvider.get()
                    return SatelliteProviderViewModel(
                        towerRepository1, locationProvider3, internetDetector7, appDispatchers47
                    ) as ViewModel
                }

                // The first argument is the deviceStore value and the second is the
                // QrCodeRepository, whatever the local names suggest.
                69 -> {
                    val preferences19 = appComponent.deviceStore.get()
                    val cameraRepository = provideDeviceQrScanner(factories)
                    val appDispatchers48 = appComponent.dispatchersProvider.get()
                    return ScanDeviceQrCodeViewModel(
                        preferences19, cameraRepository, appDispatchers48
                    ) as ViewModel
                }

                70 -> {
                    val deviceCatalog6 = provideDeviceCatalog(factories)
                    val appDispatchers49 = appComponent.dispatchersProvider.get()
                    return SearchForDeviceViewModel(deviceCatalog6, appDispatchers49) as ViewModel
                }

                // The first argument is the authStorage value. Two repositories are built inline:
                // a GeofenceRepository over geofenceApi and an AttributeRepository over
                // receiptApi. The searchService value goes last; no other branch fetches it.
                71 -> {
                    val preferences20 = appComponent.authStorage.get()
                    val geofenceRepository1 = GeofenceRepository(
                        factories.appComponent.geofenceApi.get(), ApiResponseHandler()
                    )
                    val billingRepository12 = AttributeRepository(
                        factories.appComponent.receiptApi.get(), ApiResponseHandler()
                    )
                    val appDispatchers50 = appComponent.dispatchersProvider.get()
                    val searchService = appComponent.searchService.get()
                    return SelectedGeofenceViewModel(
                        preferences20,
                        geofenceRepository1,
                        billingRepository12,
                        appDispatchers50,
                        searchService
                    ) as ViewModel
                }

                // provideContextProvider is called twice, so the view model receives two distinct
                // PhoneInputViewModel objects over the same application context. The context
                // itself follows them. Counting the checks inside the helper, the context is
                // null-checked three times in this branch.
                72 -> {
                    val billingRepository13 = provideBillingRepository(factories)
                    val appDispatchers51 = appComponent.dispatchersProvider.get()
                    val provideContextProvider4 = provideContextProvider(factories)
                    val provideContextProvider5 = provideContextProvider(factories)
                    val context1 = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)
                    Preconditions.checkNotNull(context1)
                    return ShippingAddressDetailsViewModel(
                        billingRepository13,
                        appDispatchers51,
                        provideContextProvider4,
                        provideContextProvider5,
                        context1
                    ) as ViewModel
                }

                73 -> {
                    val billingRepository14 = provideBillingRepository(factories)
                    val appDispatchers52 = appComponent.dispatchersProvider.get()
                    return ShippingAddressesListViewModel(
                        billingRepository14, appDispatchers52
                    ) as ViewModel
                }

                // The application context goes third, after the authManager and dispatchers
                // values.
                74 -> {
                    val authManager7 = appComponent.authManager.get()
                    val appDispatchers53 = appComponent.dispatchersProvider.get()
                    val context2 = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)
                    Preconditions.checkNotNull(context2)
                    return SignInSignUpViewModel(authManager7, appDispatchers53, context2) as ViewModel
                }

                // One argument, the authManager value.
                75 -> {
                    val authManager8 = appComponent.authManager.get()
                    return SignInWithAppleViewModel(authManager8) as ViewModel
                }

                // The context sits between the authManager and authStorage values in the argument
                // list.
                76 -> {
                    val authManager9 = appComponent.authManager.get()
                    val context3 = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)
                    Preconditions.checkNotNull(context3)
                    val authUtil14 = appComponent.authStorage.get()
                    return SignInWithEmailViewModel(authManager9, context3, authUtil14) as ViewModel
                }

                // The PhoneInputViewModel is passed third, and no separate raw context is passed.
                77 -> {
                    val authManager10 = appComponent.authManager.get()
                    val profileRepository6 = AppComponentImpl.createProfileRepository(appComponent)
                    val provideContextProvider6 = provideContextProvider(factories)
                    val authUtil15 = appComponent.authStorage.get()
                    return SignUpWithEmailViewModel(
                        authManager10, profileRepository6, provideContextProvider6, authUtil15
                    ) as ViewModel
                }

                78 -> {
                    val preferences21 = appComponent.localStore.get()
                    val hubRepository20 = provideHubDeviceRepository(factories)
                    val appDispatchers54 = appComponent.dispatchersProvider.get()
                    return SingleBankHomeViewModel(
                        hubRepository20, appDispatchers54, preferences21
                    ) as ViewModel
                }

                // The locationStore value is fetched here and in no other branch. It goes second,
                // between the QrCodeRepository and the dispatchers value.
                79 -> {
                    val deviceQrScanner3 = provideDeviceQrScanner(factories)
                    val connectivityManager8 = appComponent.locationStore.get()
                    val appDispatchers55 = appComponent.dispatchersProvider.get()
                    return SmartLockSearchViewModel(
                        deviceQrScanner3, connectivityManager8, appDispatchers55
                    ) as ViewModel
                }

                // Two arguments: the deviceStore value and the analyticsStore value.
                80 -> {
                    val internetDetector8 = appComponent.deviceStore.get()
                    val sensorManager1 = appComponent.analyticsStore.get()
                    return AlbevoDemoViewModel(internetDetector8, sensorManager1) as ViewModel
                }

                // Unlike the three-argument hub set, this branch passes the localStore value first
                // and adds the analyticsStore value last.
                81 -> {
                    val preferences22 = appComponent.localStore.get()
                    val hubRepository21 = provideHubDeviceRepository(factories)
                    val appDispatchers56 = appComponent.dispatchersProvider.get()
                    val geoFenceHelper1 = appComponent.analyticsStore.get()
                    return AlbevoHomeViewModel(
                        preferences22, hubRepository21, appDispatchers56, geoFenceHelper1
                    ) as ViewModel
                }

                // Three arguments: the authManager value, the notificationHelper value and the
                // static profile repository.
                82 -> {
                    val authManager11 = appComponent.authManager.get()
                    val internetDetector9 = appComponent.notificationHelper.get()
                    val profileRepository7 = AppComponentImpl.createProfileRepository(appComponent)
                    return SplashScreenViewModel(
                        authManager11, internetDetector9, profileRepository7
                    ) as ViewModel
                }

                // Seven arguments. The TreasuryRepository comes first and the application context
                // last, after its null check.
                83 -> {
                    val treasuryRepository = provideBillingRepository(factories)
                    val hubRepository22 = provideHubDeviceRepository(factories)
                    val connectivityMonitor4 = provideConnectivityMonitor(factories)
                    val localStore6 = appComponent.localStore.get()
                    val baseUrl4 = appComponent.createAuthHelper()
                    val internetDetector10 = appComponent.notificationHelper.get()
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)
                    Preconditions.checkNotNull(context)
                    return StarlinkViewModel(
                        treasuryRepository,
                        hubRepository22,
                        connectivityMonitor4,
                        localStore6,
                        baseUrl4,
                        internetDetector10,
                        context
                    ) as ViewModel
                }

                84 -> {
                    val billingRepository15 = provideBillingRepository(factories)
                    return SubscriptionDetailsViewModel(billingRepository15) as ViewModel
                }

                // SupportRequestRepository is built inline from the nrApi value. The application
                // context, read through factories.appComponent, is wrapped in a new
                // AttachmentContext after its null check.
                85 -> {
                    val supportRequestRepository = SupportRequestRepository(
                        factories.appComponent.nrApi.get(), ApiResponseHandler()
                    )
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(factories.appComponent.appModule)
                    Preconditions.checkNotNull(context)
                    val attachmentContext = AttachmentContext(context)
                    val authUtil16 = appComponent.authStorage.get()
                    val appDispatchers57 = appComponent.dispatchersProvider.get()
                    return SupportViewModel(
                        supportRequestRepository, attachmentContext, authUtil16, appDispatchers57
                    ) as ViewModel
                }

                86 -> {
                    val appDispatchers58 = appComponent.dispatchersProvider.get()
                    val hubRepository23 = provideHubDeviceRepository(factories)
                    val preferences23 = appComponent.localStore.get()
                    return TankViewModel(hubRepository23, appDispatchers58, preferences23) as ViewModel
                }

                // Same construction and argument order as ids 19, 54 and 108.
                87 -> {
                    val preferences24 = appComponent.localStore.get()
                    val hubRepository24 = provideHubDeviceRepository(factories)
                    val appDispatchers59 = appComponent.dispatchersProvider.get()
                    val baseUrl5 = appComponent.createAuthHelper()
                    val connectivityMonitor5 = provideConnectivityMonitor(factories)
                    return TempHumidityViewModel(
                        baseUrl5,
                        hubRepository24,
                        connectivityMonitor5,
                        appDispatchers59,
                        preferences24
                    ) as ViewModel
                }

                // Fetches the authStorage value and then the authManager value, and passes them
                // second and fourth around the dispatchers value.
                88 -> {
                    val profileRepository8 = AppComponentImpl.createProfileRepository(appComponent)
                    val authUtil17 = appComponent.authStorage.get()
                    val appDispatchers60 = appComponent.dispatchersProvider.get()
                    val authStore1 = appComponent.authManager.get()
                    return TermsViewModel(
                        profileRepository8, authUtil17, appDispatchers60, authStore1
                    ) as ViewModel
                }

                // Two arguments: the authStorage value and the localStore value.
                89 -> {
                    val authUtil18 = appComponent.authStorage.get()
                    val preferences25 = appComponent.localStore.get()
                    return TokenViewModel(authUtil18, preferences25) as ViewModel
                }

                90 -> {
                    val billingRepository16 = provideBillingRepository(factories)
                    return TransactionDetailsViewModel(billingRepository16) as ViewModel
                }

                91 -> {
                    val billingRepository17 = provideBillingRepository(factories)
                    return TransactionsListViewModel(billingRepository17) as ViewModel
                }

                // Ids 17, 18, 42, 92, 93, 94, 97, 98, 99, 101 and 106 take the dispatchers value
                // alone.
                92 -> {
                    val appDispatchers61 = appComponent.dispatchersProvider.get()
                    return FensarioAdjustViewModel(appDispatchers61) as ViewModel
                }

                93 -> {
                    val appDispatchers62 = appComponent.dispatchersProvider.get()
                    return FensarioAdvSettingsViewModel(appDispatchers62) as ViewModel
                }

                94 -> {
                    val appDispatchers63 = appComponent.dispatchersProvider.get()
                    return FensarioCalibrateViewModel(appDispatchers63) as ViewModel
                }

                95 -> {
                    val preferences26 = appComponent.localStore.get()
                    val hubRepository25 = provideHubDeviceRepository(factories)
                    val appDispatchers64 = appComponent.dispatchersProvider.get()
                    return FensarioHomeViewModel(hubRepository25, appDispatchers64, preferences26) as ViewModel
                }

                96 -> return FensarioRaiseAntennaViewModel() as ViewModel
                97 -> {
                    val appDispatchers65 = appComponent.dispatchersProvider.get()
                    return FensarioSearchViewModel(appDispatchers65) as ViewModel
                }

                98 -> {
                    val appDispatchers66 = appComponent.dispatchersProvider.get()
                    return FensarioUpdateViewModel(appDispatchers66) as ViewModel
                }

                99 -> {
                    val appDispatchers67 = appComponent.dispatchersProvider.get()
                    return FensarioWifiViewModel(appDispatchers67) as ViewModel
                }
            }
            // Reached for any id without a branch above, including negative ids that id / 100
            // sends here.
            throw AssertionError(id)
        }

        /**
         * Handles ids 100 to 108. get() sends every id from 100 to 199 here, so ids 109 to 199
         * reach the AssertionError below until branches are added for them.
         */
        fun getThings1(id: Int): ViewModel {
            when (id) {

                100 -> {
                    val billingRepository18 = provideBillingRepository(factories)
                    val appDispatchers68 = appComponent.dispatchersProvider.get()
                    return TreasuryViewModel(billingRepository18, appDispatchers68) as ViewModel
                }

                101 -> {
                    val appDispatchers69 = appComponent.dispatchersProvider.get()
                    return UpdateDeviceViewModel(appDispatchers69) as ViewModel
                }

                // Uses three repositories: the static profile repository, a
                // NotificationPreferencesRepository over sessionStore, and a
                // CustomAttributesRepository. They are passed second, third and fourth.
                102 -> {
                    val authUtil19 = appComponent.authStorage.get()
                    val profileRepository9 = AppComponentImpl.createProfileRepository(appComponent)
                    val notificationPreferencesRepository =
                        provideNotificationPreferencesRepository(factories)
                    val settingsRepository4 = provideSettingsRepository(factories)
                    val appDispatchers70 = appComponent.dispatchersProvider.get()
                    return UpdateNotificationsViewModel(
                        authUtil19,
                        profileRepository9,
                        notificationPreferencesRepository,
                        settingsRepository4,
                        appDispatchers70
                    ) as ViewModel
                }

                103 -> {
                    val billingRepository19 = provideBillingRepository(factories)
                    return UsageDetailsViewModel(billingRepository19) as ViewModel
                }

                // The first argument is the authStorage value, and the application context goes
                // last after its null check.
                104 -> {
                    val authManager12 = appComponent.authStorage.get()
                    val profileRepository10 = AppComponentImpl.createProfileRepository(appComponent)
                    val appDispatchers71 = appComponent.dispatchersProvider.get()
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)
                    Preconditions.checkNotNull(context)
                    return VillageOnboardingCallSignViewModel(
                        authManager12,
                        profileRepository10,
                        appDispatchers71,
                        context
                    ) as ViewModel
                }

                // The localStore value goes first, followed by a CachedDataRepository, a
                // TreasuryRepository and the dispatchers value.
                105 -> {
                    val localStore7 = appComponent.localStore.get()
                    val hubRepository26 = provideHubDeviceRepository(factories)
                    val billingRepository20 = provideBillingRepository(factories)
                    val appDispatchers72 = appComponent.dispatchersProvider.get()
                    return WFRHomeViewModel(
                        localStore7, hubRepository26, billingRepository20, appDispatchers72
                    ) as ViewModel
                }

                106 -> {
                    val appDispatchers73 = appComponent.dispatchersProvider.get()
                    return WFRWifiViewModel(appDispatchers73) as ViewModel
                }

                // Two arguments: the LocalStore from provideWallpaperRepository and the
                // dispatchers value.
                107 -> {
                    val localStore8 = provideWallpaperRepository(factories)
                    val appDispatchers74 = appComponent.dispatchersProvider.get()
                    return WallpaperViewModel(localStore8, appDispatchers74) as ViewModel
                }

                // Highest id, with the same five values in the same argument order as id 19.
                108 -> {
                    val preferences27 = appComponent.localStore.get()
                    val hubRepository27 = provideHubDeviceRepository(factories)
                    val baseUrl6 = appComponent.createAuthHelper()
                    val appDispatchers75 = appComponent.dispatchersProvider.get()
                    val connectivityMonitor6 = provideConnectivityMonitor(factories)
                    return SytaVikViewModel(
                        baseUrl6, hubRepository27, connectivityMonitor6, appDispatchers75, preferences27
                    ) as ViewModel
                }
            }
            // Reached for ids 109 to 199, which get() routes here but no branch handles.
            throw AssertionError(id)
        }

        /**
         * Copies the two constructor parameters into fields declared without initialisers. Kotlin
         * requires both to be set before anything can read them, and nothing in the class
         * reassigns them afterwards.
         */
        init {
            this.factories = factories
            this.id = id
        }
    }

    /**
     * Each helper builds a new object on every call from values on factories.appComponent, adding
     * a new ApiResponseHandler where one is taken. None of them caches or keeps state, so repeated
     * calls, such as the two in id 72, give distinct objects. Eight helpers pass the same last two
     * arguments: AppComponentImpl.authHelperOf(appComponent) and the notificationHelper value.
     */
    companion object {
        /**
         * Used by ids 0, 1, 11 and 43. Argument order is API value, handler, auth helper,
         * notificationHelper value, the order shared by the seven other helpers that take four
         * arguments.
         */
        fun provideAccountRepository(factories: ViewModelFactories): CacheRepository {
            return CacheRepository(
                factories.appComponent.notifyApi.get(),
                ApiResponseHandler(),
                AppComponentImpl.authHelperOf(factories.appComponent),
                factories.appComponent.notificationHelper.get()
            )
        }

        /**
         * Wraps the identityClient value. Used by ids 2, 43 and 102.
         */
        fun provideSettingsRepository(factories: ViewModelFactories): CustomAttributesRepository {
            return CustomAttributesRepository(
                factories.appComponent.identityClient.get(),
                ApiResponseHandler(),
                AppComponentImpl.authHelperOf(factories.appComponent),
                factories.appComponent.notificationHelper.get()
            )
        }

        /**
         * Wraps the treasuryApi value. Called in 21 branches, so a change to TreasuryRepository's
         * constructor affects every one of them through this single function.
         */
        fun provideBillingRepository(factories: ViewModelFactories): TreasuryRepository {
            return TreasuryRepository(
                factories.appComponent.treasuryApi.get(),
                ApiResponseHandler(),
                AppComponentImpl.authHelperOf(factories.appComponent),
                factories.appComponent.notificationHelper.get()
            )
        }

        /**
         * Used by ids 5, 22, 27, 69 and 79. Takes only the nexusClient value and a handler.
         */
        fun provideDeviceQrScanner(factories: ViewModelFactories): QrCodeRepository {
            return QrCodeRepository(
                factories.appComponent.nexusClient.get(), ApiResponseHandler()
            )
        }

        /**
         * Wraps the nexusLegacyApi value. Used by ids 6, 7, 26, 27, 28, 51 and 70.
         */
        fun provideDeviceCatalog(factories: ViewModelFactories): DeviceRepository {
            return DeviceRepository(
                factories.appComponent.nexusLegacyApi.get(),
                ApiResponseHandler(),
                AppComponentImpl.authHelperOf(factories.appComponent),
                factories.appComponent.notificationHelper.get()
            )
        }

        /**
         * The most used helper here, called in 28 branches. It wraps the nexusDeviceApi value, the
         * same value provideHubSettingsRepository uses, but each call yields its own
         * CachedDataRepository.
         */
        fun provideHubDeviceRepository(factories: ViewModelFactories): CachedDataRepository {
            return CachedDataRepository(
                factories.appComponent.nexusDeviceApi.get(), ApiResponseHandler(),
                AppComponentImpl.authHelperOf(factories.appComponent),
                factories.appComponent.notificationHelper.get()
            )
        }

        /**
         * Wraps the same nexusDeviceApi value as the helper above but returns a PageRepository.
         * Used by ids 11, 20 and 60.
         */
        fun provideHubSettingsRepository(factories: ViewModelFactories): PageRepository {
            return PageRepository(
                factories.appComponent.nexusDeviceApi.get(), ApiResponseHandler(),
                AppComponentImpl.authHelperOf(factories.appComponent),
                factories.appComponent.notificationHelper.get()
            )
        }

        /**
         * Wraps the notifyPreferencesApi value. Used by ids 11, 25 and 43.
         */
        fun provideAlertRepository(factories: ViewModelFactories): AlertCacheRepository {
            return AlertCacheRepository(
                factories.appComponent.notifyPreferencesApi.get(), ApiResponseHandler(),
                AppComponentImpl.authHelperOf(factories.appComponent),
                factories.appComponent.notificationHelper.get()
            )
        }

        /**
         * Used by ids 15, 33, 57, 72 (twice) and 77. checkNotNull throws NullPointerException when
         * provideContext gives null, so a PhoneInputViewModel is never built over a null context
         * here.
         */
        fun provideContextProvider(factories: ViewModelFactories): PhoneInputViewModel {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(factories.appComponent.appModule)
            Preconditions.checkNotNull(context)
            return PhoneInputViewModel(context)
        }

        /**
         * Built from the sessionStore value and a handler, without the auth helper. Used by ids
         * 15, 47 and 102.
         */
        fun provideNotificationPreferencesRepository(factories: ViewModelFactories): NotificationPreferencesRepository {
            return NotificationPreferencesRepository(
                factories.appComponent.sessionStore.get(), ApiResponseHandler()
            )
        }

        /**
         * Built from a single appComponent value with no handler or auth helper. Used by ids 16,
         * 19, 21, 54, 83, 87 and 108.
         */
        fun provideConnectivityMonitor(factories: ViewModelFactories): SensorRepository {
            return SensorRepository(
                factories.appComponent.cognitoCredentials.get()
            )
        }

        /**
         * Wraps the nexusApi value. Used by ids 24, 43 and 61.
         */
        fun provideAlertSettingsRepository(factories: ViewModelFactories): DeviceAlertRepository {
            return DeviceAlertRepository(
                factories.appComponent.nexusApi.get(), ApiResponseHandler(),
                AppComponentImpl.authHelperOf(factories.appComponent),
                factories.appComponent.notificationHelper.get()
            )
        }

        /**
         * Builds a new LocalStore over the cacheDao value and nothing else. Used by ids 60, 61, 62
         * and 107.
         */
        fun provideWallpaperRepository(factories: ViewModelFactories): LocalStore {
            return LocalStore(
                factories.appComponent.cacheDao.get()
            )
        }
    }
}
