/*
 * Base fragment that wires Hilt injection into a fragment. On attach it wraps the host context in
 * a FragmentContextWrapper and lazily builds a FragmentComponentManager under a lock. Once per
 * instance, it casts the resulting component to TempHumidityAlertInjector and calls inject().
 * getContext and onGetLayoutInflater hand out the wrapped context, so inflated views and context
 * lookups reach the fragment's component. The default ViewModel factory is also routed through
 * Hilt.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.Preconditions2;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach and reused afterwards; onAttach(Activity) checks its activity
     * against each new host.
     */
    public FragmentContextWrapper contextWrapper;

    /**
     * Holds the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
     * after the fragment's own context is gone.
     */
    public boolean contextReady;

    /**
     * Volatile so that the unlocked null check in generatedComponent never sees a half-built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    /**
     * Keeps inject() to a single run, even when both onAttach overloads run for one attach.
     */
    public boolean injected;

    public HiltFragmentBase() {
        componentLock = new Object();
        injected = false;
    }

    public HiltFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Fails when the fragment is reattached to a different activity than the one the wrapper
        // was made for, because the component stays tied to that first activity.
        Preconditions2.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((TempHumidityAlertInjector)generatedComponent()).inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The androidx super call also calls onAttach(Activity) when a host activity exists, so
        // the wrapper and injection usually happen there and the steps below do nothing.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((TempHumidityAlertInjector)generatedComponent()).inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextReady)
            return null;
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        inflater = inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
        return inflater;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // The lock is final and set in both constructors, so every thread synchronizes on the
            // same object; the second null check inside stops two racing threads from each
            // building a manager.
            var componentLock = this.componentLock;
            synchronized (componentLock) {
                if (componentManager == null)
                    componentManager = new FragmentComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

}
