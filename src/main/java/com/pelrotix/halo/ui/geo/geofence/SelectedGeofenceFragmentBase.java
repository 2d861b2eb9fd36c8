/*
 * Hilt plumbing for SelectedGeofenceFragment. Both onAttach overloads wrap the host context and
 * inject the fragment, with the injected flag keeping injection to once per instance. The
 * component manager is created lazily under double-checked locking and is shared by inject and any
 * other caller of generatedComponent. getContext and the layout inflater both hand out the wrapped
 * context. View models get Hilt's factory, which falls back to the fragment's default one.
 */
package com.pelrotix.halo.ui.geo.geofence;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.callbacks.SelectedGeofenceFragmentInjector;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

/**
 * The Hilt base of SelectedGeofenceFragment: wraps the host context, creates the component lazily, injects the
 * fragment once through its injector (SelectedGeofenceFragmentInjector) and gives it the graph's view-model factory.
 */
public abstract class SelectedGeofenceFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created once, on the first attach or the first getContext call with a parent context.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Read from Hilt's FragmentGetContextFix flag. When it is true, getContext keeps returning the
     * wrapper even after the fragment is detached.
     */
    public boolean hasParentContext;
    /**
     * volatile, so the double-checked locking in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * androidx Fragment's onAttach(Context) also calls onAttach(Activity), so both overloads run
     * on one attach; this flag limits injection to the first.
     */
    public boolean injected = false;

    public SelectedGeofenceFragmentBase(int layoutId) {
        super(layoutId);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException when the fragment is attached again to a different activity
        // than the one its wrapper was built for.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void inject() {
        if (!injected) {
            // Set before the call, so nothing inside injection can start a second injection.
            injected = true;
            ((SelectedGeofenceFragmentInjector) generatedComponent()).B((SelectedGeofenceFragment) this);
        }
    }

    /**
     * Only the first call builds the wrapper; later calls reuse it.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach or after detach, null is returned unless the flag above keeps the wrapper
        // available.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models requested through this fragment are created by Hilt's factory, which wraps
        // the default one.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater superInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto the wrapped context, so views inflated for this fragment can
        // reach its component.
        return superInflater.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and
        // exactly one manager is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
