package app.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelrotix.halo.firebase.MessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt injection base that injects once and creates its component lazily.
 */
public abstract class MessagingServiceBase extends FirebaseMessagingService implements GeneratedComponentManager {
    public volatile ServiceComponentManager componentManager;

    public final Object componentLock;

    public boolean injected;

    @Override
    public final void onCreate() {
        // Injection runs before super.onCreate so fields are ready for the base service, and the
        // flag prevents a second injection.
        if (!injected) {
            injected = true;
            ((MessagingServiceInjector)generatedComponent()).inject((MessagingService)this);
        }
        super.onCreate();
    }

    public MessagingServiceBase() {
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read skips the lock once the manager is set, and the inner check stops two
        // threads from each creating one.
        if (componentManager == null)
            synchronized (componentLock) {
                if (componentManager == null)
                    componentManager = new ServiceComponentManager(this);
            }
        return componentManager.generatedComponent();
    }

}
