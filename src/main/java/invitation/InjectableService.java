package invitation;

import android.app.Service;

import com.pelrotix.halo.services.invitations.InvitationService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableService extends Service implements GeneratedComponentManager {
  public volatile ServiceComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;


  @Override
  public void onCreate() {
    // Injects once per instance, before super.onCreate; this object must be an InvitationService
    // or the cast throws.
    if (!injected) {
      injected = true;
      ((ServiceInjector) generatedComponent()).inject((InvitationService) this);
    }
    super.onCreate();
  }


  @Override
  public final Object generatedComponent() {
    // Double-checked locking; volatile ensures only one manager is created and seen by all
    // threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
