package app.di3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HaloActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public final Object componentLock = new Object();
    /**
     * Volatile so that a thread skipping the lock in getActivityComponentManager sees a fully
     * constructed manager.
     */
    public volatile ActivityComponentManager activityComponentManager;

    public SavedStateHandleHolder componentManager;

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
        // The default factory is kept and handed to the component's factory as its delegate.
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();

        return DefaultViewModelFactories.getActivityFactory(this, defaultViewModelProviderFactory);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking. Only one manager is ever created, and the lock is taken only
        // while the field is still null.
        if (this.activityComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.activityComponentManager;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The retained holder is set up only when the application implements
        // GeneratedComponentManagerHolder. Otherwise componentManager stays null, which onDestroy
        // checks.
        if ((this.getApplication() instanceof GeneratedComponentManagerHolder)) {
            // Kept by the retained component, so the holder survives configuration changes while
            // the activity object does not.
            this.componentManager = this.componentManager().getSavedStateHandleHolder();

            // Extras are filled only if empty, so an existing value on the retained holder is not
            // overwritten here.
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }


    @Override
    public final Object generatedComponent() {
        // The first call creates the activity component manager.
        return (this.componentManager()).generatedComponent();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Clears the extras held by the retained holder when the activity is destroyed. The null
        // check covers the case where onCreate skipped the setup.
        if (componentManager != null) {
            componentManager.clear();
        }
    }
}
