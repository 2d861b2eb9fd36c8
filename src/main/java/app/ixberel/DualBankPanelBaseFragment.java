/*
 * Base fragment that ties the panel fragment into Hilt injection. The first attach builds a
 * context wrapper, a FragmentComponentManager is created lazily with double-checked locking, and
 * the component is cast to DualBankPanelInjector to inject the concrete DualBankPanelFragment only
 * once per instance. getContext and the layout inflater hand out the wrapper, so inflated views
 * and context lookups resolve this fragment's component. View models come from Hilt's default
 * fragment factory. Both onAttach overloads cast this to DualBankPanelFragment, so a subclass of
 * another type throws ClassCastException when attached.
 */
package app.ixberel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.util.Preconditions2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DualBankPanelBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    public boolean contextReady;
    /**
     * Volatile makes the unlocked null check in generatedComponent see a fully constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public DualBankPanelBaseFragment(int layoutID) {
        super(layoutID);
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked a second time under the lock so racing callers cannot create two
                // managers.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A detached fragment has a null super context; this returns null unless contextReady was
        // set when the wrapper was built, in which case the old wrapper is still handed out.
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
        // An existing wrapper must come from the activity now attaching; reattaching a retained
        // fragment elsewhere trips this check.
        Preconditions2.checkState(
                currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Inject only once, on the first attach
        if (!injected) {
            // Marked before the inject call, so the other onAttach overload or a later attach
            // cannot inject the fields twice.
            injected = true;
            ((DualBankPanelInjector) generatedComponent()).injectPanelFragment((DualBankPanelFragment) this);
        }
    }

    public DualBankPanelBaseFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((DualBankPanelInjector) generatedComponent()).injectPanelFragment((DualBankPanelFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone get the wrapper as their context and can reach the
        // fragment's component.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Used by both onAttach overloads and getContext; the wrapper is built on the first call and
     * reused afterwards.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Stores the get-context fix flag result at wrapper creation; getContext reads it once
            // the fragment has detached.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
