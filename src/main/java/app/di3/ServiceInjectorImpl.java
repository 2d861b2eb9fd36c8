/*
 * Built by ApplicationHolder.build() around the app component, this class reads that component's
 * providers each time inject runs. The InvitationService overload also assembles a
 * CachedDataRepository on the spot.
 */
package app.di3;

import com.pelrotix.halo.firebase.MessagingService;
import com.pelrotix.halo.services.invitations.InvitationService;

/**
 * inject() fills an InvitationService or a MessagingService. Both read from the shared
 * app-wide component.
 */
public final class ServiceInjectorImpl extends ServiceComponentBase {
    public final AppComponentImpl singletonComponent;

    public ServiceInjectorImpl(
            AppComponentImpl appComponent) {

        this.singletonComponent = appComponent;
    }

    @Override
    public final void inject(InvitationService arg0) {
        arg0.invitationState = singletonComponent.serviceLocator.get();
        // A new repository is made per call, so separately injected services never share one; its
        // arguments are nexusDeviceApi, a new ApiResponseHandler, createAuthHelper() and
        // notificationHelper.
        app.remote.CachedDataRepository mainRepository = new app.remote.CachedDataRepository(
                singletonComponent.nexusDeviceApi.get(),
                new app.auth3.ApiResponseHandler(),
                singletonComponent.createAuthHelper(),
                singletonComponent.notificationHelper.get()
        );

        arg0.propertyRepository = mainRepository;
        arg0.authStorage = singletonComponent.authStorage.get();
    }

    @Override
    public final void inject(MessagingService arg0) {
        arg0.authStorage = singletonComponent.authStorage.get();
    }
}
