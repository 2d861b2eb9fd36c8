/*
 * Base fragment that connects the controller fragment to Hilt injection. Attaching creates a
 * context wrapper once and a FragmentComponentManager on demand (double-checked locking), then
 * casts the component to DualBankControllerInjector and injects the concrete
 * DualBankControllerFragment a single time per instance. getContext and onGetLayoutInflater both
 * return the wrapper, so inflated views and context lookups see this fragment's component, and
 * view models are built through Hilt's default fragment factory. Because both onAttach overloads
 * cast this to DualBankControllerFragment, a subclass of any other type fails on attach with
 * ClassCastException.
 */
package app.ixberel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.util.Preconditions2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DualBankControllerBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    public boolean contextReady;
    /**
     * Volatile is required for the double-checked locking below, so a reader outside the lock
     * never sees a partly built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public DualBankControllerBaseFragment(int layoutID) {
        super(layoutID);
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecking inside the lock keeps a single manager even when two threads arrive
                // at once.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // After detach the super context is null, so this returns null unless contextReady was set
        // when the wrapper was created, in which case the old wrapper keeps being returned.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper currentWrapper = contextWrapper;
        // If a wrapper already exists, it must resolve to the activity now attaching; reattaching
        // a retained fragment to a new activity fails this check.
        Preconditions2.checkState(
                currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Inject only once, on the first attach
        if (!injected) {
            // Flipped before the inject call, so a second attach, or the other onAttach overload
            // running for the same attach, does not inject again.
            injected = true;
            ((DualBankControllerInjector) generatedComponent()).injectControllerFragment((DualBankControllerFragment) this);
        }
    }

    public DualBankControllerBaseFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((DualBankControllerInjector) generatedComponent()).injectControllerFragment((DualBankControllerFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses the wrapper as its context, so views it inflates can look up
        // the fragment's component.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Shared by both onAttach overloads and getContext; only the first call builds the wrapper,
     * and later calls keep it.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed from the get-context fix flag once, alongside the wrapper; getContext
            // consults it once the fragment has detached.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
