package app.di3;

import android.app.Application;

import com.pelrotix.halo.HaloApplication;

public abstract class HaloApplicationBase extends Application implements m10.b_2 {


    public boolean injected = false;

    public final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
    });

    @Override
    public void onCreate() {
        // The flag limits injection to one run per instance. Injection happens before
        // super.onCreate(), so fields are set by the time Application's own onCreate runs.
        if (!this.injected) {
            this.injected = true;

            ((HaloAppInjector) this.s()).injectApplication((HaloApplication) this);
        }

        super.onCreate();
    }

    @Override
    public final Object s() {
        return this.componentManager.s();
    }
}
