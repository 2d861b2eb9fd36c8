/*
 * Hilt base for the route-guidance fragment. It keeps one wrapped host context and one lazily
 * built FragmentComponentManager. On the first attach it casts the component to
 * RouteGuidanceInjector and calls its no-argument inject. Either onAttach overload can trigger
 * that step, and the shared injected flag lets only the first one do so. getContext,
 * onGetLayoutInflater and the ViewModel factory all route through the same wrapper and component.
 */
package app.sytarix.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class RouteGuidanceFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Taken from the get-context-fix flag at wrapper creation. When true, getContext returns the
     * wrapper even with no superclass context.
     */
    public boolean contextChecked;
    /**
     * Volatile for the double-checked read in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Marked true ahead of the inject call, so injection is never retried after a repeat attach or
     * a failed inject.
     */
    public boolean injected = false;

    public RouteGuidanceFragmentBase() {
    }

    public RouteGuidanceFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean contextMatches = false;
        // Passes on the first attach, when no wrapper exists, or when the existing wrapper maps
        // back to this activity. A different activity trips the check.
        if (this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) {
            contextMatches = true;
        }
        Preconditions2.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Must come after super.onAttach, because initContextWrapper captures super.getContext().
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            RouteGuidanceInjector injector = (RouteGuidanceInjector) generatedComponent();
            // type check only; the injector takes no argument
            RouteGuidanceFragment fragment = (RouteGuidanceFragment) this;
            injector.inject();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            RouteGuidanceInjector injector = (RouteGuidanceInjector) generatedComponent();
            // type check only; the injector takes no argument
            RouteGuidanceFragment fragment = (RouteGuidanceFragment) this;
            injector.inject();
        }
    }

    /**
     * Later calls are no-ops once the wrapper is set, so the first host context seen is the one
     * kept.
     */
    public final void initContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Yields null only when super.getContext() is null and contextChecked is false. Otherwise it
     * ensures the wrapper exists and returns it.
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
     * Rebinds the inflater to a context wrapped around its own, so inflated views resolve through
     * the wrapper.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    /**
     * Without the inner null check under componentLock, two threads passing the outer check could
     * each create a manager.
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
