/*
 * Injects dependencies into a MessagingService instance.
 */
package app.messaging;

import com.pelrotix.halo.firebase.MessagingService;

public interface MessagingServiceInjector {
    void inject(MessagingService messagingService);
}
