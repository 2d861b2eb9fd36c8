/*
 * Hilt base for PropertySettingsFragment. On attach it wraps the host context in a component-aware
 * wrapper, then injects the subclass through the component that generatedComponent returns. The
 * wrapper has to exist before injection, and it backs both getContext and the layout inflater. The
 * component manager is built lazily under a lock and reused by every later call.
 */
package app.property.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.property.PropertySettingsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BasePropertySettingsFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableContextFallback;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set before the injector call, so a later attach through either overload does not inject
     * twice. Nothing shown clears it.
     */
    public boolean injected;

    public BasePropertySettingsFragment() {
        componentLock = new Object();
        injected = false;
    }

    public BasePropertySettingsFragment(int contentLayoutId) {
        super(contentLayoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContextWrapper();
        if (!injected) {
            injected = true;
            ((PropertySettingsFragmentInjector) generatedComponent()).injectPropertySettingsFragment((PropertySettingsFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper existingContextWrapper = contextWrapper;
        // The condition holds when no wrapper has been built yet, or when the wrapper's activity
        // matches the activity being attached now.
        Preconditions2.checkState(existingContextWrapper == null || FragmentComponentManager.findActivity(existingContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContextWrapper();
        if (!injected) {
            injected = true;
            ((PropertySettingsFragmentInjector) generatedComponent()).injectPropertySettingsFragment((PropertySettingsFragment) this);
        }
    }

    public final void initializeContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // A null base context with disableContextFallback false yields null. With the flag true,
        // the wrapper is returned even while the fragment is detached.
        if (super.getContext() == null && !disableContextFallback) {
            return null;
        }
        initializeContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a component-aware wrapper so that views inflated by this
        // fragment can reach its component.
        return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps two threads from each creating one.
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
