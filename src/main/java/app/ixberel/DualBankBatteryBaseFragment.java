/*
 * Base fragment that hooks the battery fragment into Hilt injection. On attach it builds a context
 * wrapper once, lazily creates a FragmentComponentManager under double-checked locking, and casts
 * the resulting component to DualBankBatteryInjector to inject the concrete
 * DualBankBatteryFragment only once per instance. getContext and the layout inflater both hand out
 * the wrapper, so inflated views and context lookups resolve against this fragment's component.
 * The view model factory is also routed through Hilt's default fragment factory. The cast in both
 * onAttach overloads means any subclass must be a DualBankBatteryFragment, or attaching throws
 * ClassCastException.
 */
package app.ixberel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.util.Preconditions2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DualBankBatteryBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    public boolean contextReady;
    /**
     * Volatile so a thread that sees a non-null manager outside the lock also sees it fully
     * constructed.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public DualBankBatteryBaseFragment(int layoutID) {
        super(layoutID);
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check inside the lock stops two racing threads from each
                // creating a manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // When the fragment is detached, super.getContext() is null and null is returned, unless
        // contextReady was set at wrapper creation; then the existing wrapper is still handed out.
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
        // A wrapper left from an earlier attach must belong to the same activity; otherwise a
        // retained fragment would keep the old activity's component.
        Preconditions2.checkState(
                currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Inject only once, on the first attach
        if (!injected) {
            // Set before injecting, so the second onAttach overload, which can run during the same
            // attach, skips injection.
            injected = true;
            ((DualBankBatteryInjector) generatedComponent()).injectBatteryFragment((DualBankBatteryFragment) this);
        }
    }

    public DualBankBatteryBaseFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((DualBankBatteryInjector) generatedComponent()).injectBatteryFragment((DualBankBatteryFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into the wrapper context lets views inflated by this fragment reach
        // the fragment's component.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Called from both onAttach overloads and from getContext; the first call fixes the wrapper
     * for the fragment's lifetime.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether the get-context fix flag is disabled for this context; getContext
            // relies on this value once the fragment is detached.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
