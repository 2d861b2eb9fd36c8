/*
 * Owns the app-wide component. The manager's supplier builds an AppComponentImpl around this
 * application's context, and generatedComponent() returns the component the manager holds.
 */
package app.di3;

import android.app.Application;

import com.pelrotix.halo.HaloApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HaloApplicationBase extends Application implements GeneratedComponentManagerHolder {


    public boolean injected = false;

    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponentImpl(new ApplicationContextModule(HaloApplicationBase.this));
        }
    });

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so fields are filled before the superclass's
        // onCreate. The flag keeps a second onCreate call from injecting again, and the cast
        // requires the runtime class to be HaloApplication.
        if (!this.injected) {
            this.injected = true;

            ((HaloAppInjector) this.generatedComponent()).injectApplication((HaloApplication) this);
        }

        super.onCreate();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }
}
