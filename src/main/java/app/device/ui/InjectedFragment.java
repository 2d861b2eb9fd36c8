/*
 * Gives Hilt injection to fragments that subclass it. On attach it wraps the host context in a
 * Hilt fragment wrapper, builds one FragmentComponentManager per instance on first use, and passes
 * that component to the subclass's inject. getContext and the layout inflater both hand out the
 * wrapper, so views and lookups made through them see the fragment's component. The default
 * view-model factory is wrapped for Hilt as well.
 */
package app.device.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.Preconditions2;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The Hilt base shared by the sensor screens whose own bases only name their injector: it wraps
 * the context, builds the fragment component on first use and hands it to {@link #inject} once,
 * on the first attach.
 */
public abstract class InjectedFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach or getContext call that finds it null, and never replaced after
     * that, even on a later attach.
     */
    public FragmentContextWrapper contextWrapper;
    public boolean contextReady;
    /**
     * Volatile so the double-checked locking in generatedComponent never hands another thread a
     * half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectedFragment() {
    }

    public InjectedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** Casts the component to this screen's injector and injects this fragment. */
    protected abstract void inject(Object component);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both attach overloads can run for one attach, and this flag lets only the first of them
        // inject.
        if (!injected) {
            injected = true;
            inject(generatedComponent());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes only when no wrapper exists yet or the wrapper's activity is this same activity.
        // The wrapper is never rebuilt, so a different host would keep the old one.
        Preconditions2.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            inject(generatedComponent());
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // With the get-context fix disabled, contextReady is true and getContext keeps
            // returning the wrapper even after super.getContext() becomes null.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapped context makes the views inflated for this fragment
        // resolve against its component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
