/*
 * Hilt base for a fragment whose dependencies come through
 * TemperatureRangesInjector.injectRanges(). Attach creates a FragmentContextWrapper around the
 * host context and builds the component manager on first need. It then calls injectRanges() once
 * per instance, guarded by the injected flag. getContext and the layout inflater both expose the
 * wrapper, so anything resolved from them sees this fragment's component. ViewModels are created
 * through Hilt's default factory.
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

public abstract class TemperatureRangesFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first attach; once set it is never replaced.
     */
    public FragmentContextWrapper contextWrapper;

    /**
     * Copy of the FragmentGetContextFix setting taken when the wrapper is created.
     */
    public boolean contextReady;

    /**
     * Volatile field paired with the lock for lazy, thread-safe creation.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    /**
     * Prevents injectRanges() from running twice, for example when onAttach(Context) also calls
     * onAttach(Activity).
     */
    public boolean injected;

    public TemperatureRangesFragmentBase() {
        componentLock = new Object();
        injected = false;
    }

    public TemperatureRangesFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check uses the wrapper from any earlier attach; on the first attach it is null and
        // the check passes.
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        Preconditions2.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The wrapper is built before injection, so the component can find the activity through
        // it.
        if (!injected) {
            injected = true;
            ((TemperatureRangesInjector)generatedComponent()).injectRanges();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((TemperatureRangesInjector)generatedComponent()).injectRanges();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // When the flag is true, getContext later skips its null guard and returns the wrapper
            // even after detach.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no base context and the fix is enabled.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the clone receive the wrapped context instead of the bare activity
        // context.
        inflater = inflater.cloneInContext((Context) ((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this)));
        return inflater;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // check is repeated inside it.
        if (componentManager == null) {
            var componentLock = this.componentLock;
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

}
