/*
 * Entry point the service base calls once in onCreate to inject the service.
 */
package invitation;

import com.pelrotix.halo.services.invitations.InvitationService;

public interface ServiceInjector {
   public void inject(InvitationService service);
}
