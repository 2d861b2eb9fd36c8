/*
 * Hilt base for the success-screen fragment. It wraps the host context once and creates a
 * FragmentComponentManager on first use. On the first attach it casts the component to
 * SyleNoSuccessInjector and calls inject. Both onAttach overloads share the injected flag, so only
 * one injection happens. getContext, the inflater and the ViewModel factory all hand out the same
 * wrapper and component.
 */
package syleno;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSuccessFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SyleNoSuccessFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Taken from the fix flag when the wrapper is built. If true, getContext returns the wrapper
     * even after the superclass context is null.
     */
    public boolean contextChecked;
    /**
     * Volatile so that the double-checked read in generatedComponent sees a completely built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before inject runs, so neither a repeated onAttach nor a failed inject triggers
     * injection again.
     */
    public boolean injected = false;

    public SyleNoSuccessFragmentBase() {
    }

    public SyleNoSuccessFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean contextMatches = false;
        // Passes for the first attach or for the same activity as the existing wrapper. A
        // different activity fails the state check.
        if (this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) {
            contextMatches = true;
        }
        Preconditions2.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Must follow super.onAttach, because the wrapper is built from super.getContext().
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SyleNoSuccessInjector injector = (SyleNoSuccessInjector) generatedComponent();
            // type check only; the injector takes no argument
            SyleNoSuccessFragment fragment = (SyleNoSuccessFragment) this;
            injector.inject();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SyleNoSuccessInjector injector = (SyleNoSuccessInjector) generatedComponent();
            // type check only; the injector takes no argument
            SyleNoSuccessFragment fragment = (SyleNoSuccessFragment) this;
            injector.inject();
        }
    }

    /**
     * Acts only while componentContext is null. Once set, the wrapper and flag are not recomputed.
     */
    public final void initContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Null comes back only if super.getContext() is null and contextChecked is false, as before
     * attach. Otherwise the wrapper is returned, created if missing.
     */
    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    /**
     * Passes this fragment and the superclass factory to DefaultViewModelFactories and returns the
     * factory it builds.
     */
    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Clones the inflater around a wrapper of its own context, so inflated views use the wrapper.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    /**
     * The inner null check inside componentLock keeps two racing callers from each creating a
     * manager. All calls share the one manager.
     */
    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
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
