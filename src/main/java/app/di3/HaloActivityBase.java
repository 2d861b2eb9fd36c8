package app.di3;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.R;

public abstract class HaloActivityBase extends h.c_2 implements m10.b_2 {
    public final Object componentLock = new Object();
    /**
     * Volatile so that a thread skipping the lock in getActivityComponentManager sees a fully
     * constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 activityComponentManager;

    public dagger.hilt.android.internal.managers.g_2 componentManager;

    public boolean injected = false;


    public HaloActivityBase() {
        // Registered in the constructor so injection runs when the context becomes available. That
        // happens during onCreate, before code that reads injected fields.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    // The layout argument is ignored; the main activity layout is always used.
    public HaloActivityBase(int contentLayoutId) {
        super(R.layout.activity_main);
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is kept and handed to the combined factory together with both parts
        // of the component's factory.
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();

        j10.a_2.c_2 internalFactory = ((j10.a_2.a_3) es.c_2.a(j10.a_2.a_3.class, this)).a();

        return new j10.b_2(internalFactory.a, defaultViewModelProviderFactory, internalFactory.b);
    }

    public final dagger.hilt.android.internal.managers.a_2 getActivityComponentManager() {
        // Double-checked locking. Only one manager is ever created, and the lock is taken only
        // while the field is still null.
        if (this.activityComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }

        return this.activityComponentManager;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The retained holder is set up only when the application implements m10.b_2. Otherwise
        // componentManager stays null, which onDestroy checks.
        if ((this.getApplication() instanceof m10.b_2)) {
            dagger.hilt.android.internal.managers.c_2 retainedManager = this.getActivityComponentManager().r;
            ComponentActivity retainedActivity = retainedManager.a;
            // Obtained through a ViewModelProvider on the retained activity, so the holder
            // survives configuration changes while the activity object does not.
            this.componentManager = new ViewModelProvider(retainedActivity,
                    new dagger.hilt.android.internal.managers.b_2(retainedManager.d))
                    .get(dagger.hilt.android.internal.managers.c_2.b_2.class).b;

            // Extras are filled only if empty, so an existing value on the retained holder is not
            // overwritten here.
            if (componentManager.a == null) {
                componentManager.a = getDefaultViewModelCreationExtras();
            }
        }
    }


    @Override
    public final Object s() {
        // The first call creates the activity component manager.
        return (this.getActivityComponentManager()).s();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Clears the extras held by the retained holder when the activity is destroyed. The null
        // check covers the case where onCreate skipped the setup.
        if (componentManager != null) {
            componentManager.a = null;
        }
    }
}
