/*
 * Hilt base for the hub cellular-data fragment. Its first attach wraps the base context, lazily
 * creates one component manager and injects the fragment via a component cast to
 * HubCellularDataInjector. Both getContext and the inflater supply Hilt wrapper contexts, and the
 * view-model factory is passed through Hilt's fragment factories. The wrapper, the manager and the
 * injected flag form per-instance state shared by all of these paths.
 */
package app.ui.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.device.cellularconnection.HubCellularDataFragment;

import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HubCellularDataFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null before initializeContext first runs, fixed afterwards.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Result of isFragmentGetContextFixDisabled; when true, getContext returns the wrapper even
     * after the fragment loses its base context.
     */
    public boolean contextFixEnabled;
    /**
     * Volatile, so reads outside the synchronized block observe a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set ahead of injection, so it happens at most once per instance.
     */
    public boolean injected = false;

    public HubCellularDataFragmentBase() {
    }

    public HubCellularDataFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Acts only while the wrapper is null, so the wrapper and flag reflect the first base context
     * seen.
     */
    public final void initializeContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // True only when no wrapper has been made yet or the existing wrapper resolves to the same
        // activity now attaching.
        Preconditions2.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Casting fails with ClassCastException unless the component implements
        // HubCellularDataInjector.
        HubCellularDataInjector injector = (HubCellularDataInjector) generatedComponent();
        // Fails fast when this base is used by another fragment type.
        HubCellularDataFragment fragment = (HubCellularDataFragment) this;
        injector.injectHubCellularDataFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        // Reached again on a second attach callback, which then skips injection.
        if (this.injected) {
            return;
        }
        this.injected = true;
        HubCellularDataInjector injector = (HubCellularDataInjector) generatedComponent();
        // Fails fast when this base is used by another fragment type.
        HubCellularDataFragment fragment = (HubCellularDataFragment) this;
        injector.injectHubCellularDataFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only with no base context and the flag false; in every other case the
        // wrapper is ensured and returned.
        if (super.getContext() == null && !this.contextFixEnabled) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a Hilt wrapper context, so inflated views get a wrapped
        // context.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked locking: without the inner check, two threads passing the outer one could
        // each create a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
