/*
 * Base fragment that ties a fragment to Hilt: the first attach wraps the host context in a
 * component-aware wrapper, the fragment component is built on first request, and injection runs
 * through OrderHistoryFragmentInjector at most once per instance. getContext and the layout
 * inflater return the wrapper, so callers and inflated views see the component. Injection depends
 * on the wrapper, so both onAttach overloads create it first.
 */
package app.orders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltOrderHistoryFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Set on first attach and never cleared here; it also ties the fragment to the activity it was
     * first attached to.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean contextFixEnabled;

    /**
     * Volatile for the double-checked locking in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Guards injection so a second onAttach, from either overload, does not inject again.
     */
    public boolean injected = false;

    public HiltOrderHistoryFragment() {
    }

    public HiltOrderHistoryFragment(int fragment) {
        super(fragment);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained instance attached to a different activity fails here, because the existing
        // wrapper still refers to the first activity.
        Preconditions2.checkState((contextWrapper == null) || (FragmentComponentManager.findActivity(contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments " + "should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((OrderHistoryFragmentInjector) (generatedComponent())).injectOrderHistoryFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((OrderHistoryFragmentInjector) (generatedComponent())).injectOrderHistoryFragment();
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Must use super.getContext(), the unwrapped host context; calling the overridden
            // getContext would loop back into this method.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // A detached fragment reports no context unless the fix is enabled.
        if ((super.getContext() == null) && !contextFixEnabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Views inflated by this fragment get the component-aware context.
    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper around the original inflater, so views it creates
        // get the component-aware context.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once the manager exists; the second stops two threads
        // both creating one.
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
