/*
 * Hilt base dialog fragment that inflates fragment_camera_fullscreen and injects the fullscreen
 * camera fragment in com.pelrotix.halo.ui.device.camera. On either onAttach it builds the context
 * wrapper first. It then creates the component lazily and injects once through
 * CameraActivityInjector. Casting this to that subclass makes attaching any other subclass throw
 * ClassCastException. Wrapped contexts go out through getContext and the layout inflater, and
 * ViewModels come from Hilt's fragment factory.
 */
package app.ui.actions3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.R;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CameraFullscreenFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Taken from FragmentGetContextFix on first wrapper creation. When true, getContext keeps
     * returning the wrapper even while super.getContext() is null.
     */
    public boolean contextIsHilt;
    public FragmentContextWrapper contextWrapper;
    /**
     * Volatile so that the instance published inside componentLock is seen fully built by any
     * thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before inject runs, so a repeat attach skips injection.
     */
    public boolean injected = false;

    public CameraFullscreenFragment() {
        // Passes the layout id to the superclass, so no onCreateView override is needed to inflate
        // it.
        super(R.layout.fragment_camera_fullscreen);
    }

    /**
     * No-op once the wrapper exists, which keeps the first attach's context for the fragment's
     * lifetime.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextIsHilt) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the check outside the lock avoids locking after creation, and
        // the check inside avoids creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the normal default factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((CameraActivityInjector) generatedComponent()).inject((com.pelrotix.halo.ui.device.camera.CameraFullscreenFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Gives the inflater a Hilt-wrapped context, so inflated dialog views see the wrapper
        // rather than the raw host.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // Holds when no wrapper has been built yet or the wrapper belongs to this activity. Any
        // other case raises the given message.
        Preconditions2.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((CameraActivityInjector) generatedComponent()).inject((com.pelrotix.halo.ui.device.camera.CameraFullscreenFragment) this);
        }
    }
}
